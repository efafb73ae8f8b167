/*
 * Node of a channel's class tree. Code and name are filled from rs_classtree rows by column name,
 * and childList is set only by ResComCon.getRsClasstree, so it stays null on a bean that was never
 * walked.
 */
package cn.com.qj.bff.controller.dis;

import java.util.List;

public class RsClassBean {

	private String classtreeCode;

	private String classtreeName;

	private List<RsClassBean> childList;

	public String getClasstreeCode() {
		return classtreeCode;
	}

	public void setClasstreeCode(String classtreeCode) {
		this.classtreeCode = classtreeCode;
	}

	public String getClasstreeName() {
		return classtreeName;
	}

	public void setClasstreeName(String classtreeName) {
		this.classtreeName = classtreeName;
	}

	public List<RsClassBean> getChildList() {
		return childList;
	}

	public void setChildList(List<RsClassBean> childList) {
		this.childList = childList;
	}
}
