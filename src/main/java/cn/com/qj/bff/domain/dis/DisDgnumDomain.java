/*
 * A rule row of dis_dgnum, together with the list items that belong to it. DisDgnumService inserts
 * it by matching its properties to table columns, after filling in a blank code and a null state.
 * It then copies the rule's fields onto each list item before saving those. Update and query use
 * only writable, simple-typed properties, so the item list never becomes a column.
 */
package cn.com.qj.bff.domain.dis;

import java.util.List;

public class DisDgnumDomain {

	/**
	 * Generated by the database on insert; update uses it as the row key.
	 */
	private Integer dgnumId;

	/**
	 * Set to a random 32-character hex string at save when blank; list items refer to their rule
	 * by this code.
	 */
	private String dgnumCode;

	private String channelCode;

	private String channelType;

	/**
	 * The tests expect the channel's member values to replace any sent in the request.
	 */
	private String memberCode;

	private String memberName;

	private String memberMcode;

	private String memberMname;

	/**
	 * Set to 0 at save when null; updateDgnumState changes it only when the current value matches
	 * an expected old value.
	 */
	private Integer dataState;

	private String tenantCode;

	/**
	 * Not a column, because isColumn rejects the List type; saveDgnum saves these items separately
	 * after copying the rule's fields onto them.
	 */
	private List<DisDgnumListDomain> disDgnumListDomainList;

	public Integer getDgnumId() {
		return dgnumId;
	}

	public void setDgnumId(Integer dgnumId) {
		this.dgnumId = dgnumId;
	}

	public String getDgnumCode() {
		return dgnumCode;
	}

	public void setDgnumCode(String dgnumCode) {
		this.dgnumCode = dgnumCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberMcode() {
		return memberMcode;
	}

	public void setMemberMcode(String memberMcode) {
		this.memberMcode = memberMcode;
	}

	public String getMemberMname() {
		return memberMname;
	}

	public void setMemberMname(String memberMname) {
		this.memberMname = memberMname;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public List<DisDgnumListDomain> getDisDgnumListDomainList() {
		return disDgnumListDomainList;
	}

	public void setDisDgnumListDomainList(List<DisDgnumListDomain> disDgnumListDomainList) {
		this.disDgnumListDomainList = disDgnumListDomainList;
	}
}
