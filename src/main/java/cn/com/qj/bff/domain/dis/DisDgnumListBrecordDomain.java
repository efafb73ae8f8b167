/*
 * A list item plus a record flag and state, stored in dis_dgnum_list_brecord by
 * saveDgnumListBrecordBatch; the tests look for add, edit and del flags there.
 */
package cn.com.qj.bff.domain.dis;

public class DisDgnumListBrecordDomain extends DisDgnumListDomain {

	private String dgnumListBrecordFlag;

	private Integer dgnumListBrecordState;

	public String getDgnumListBrecordFlag() {
		return dgnumListBrecordFlag;
	}

	public void setDgnumListBrecordFlag(String dgnumListBrecordFlag) {
		this.dgnumListBrecordFlag = dgnumListBrecordFlag;
	}

	public Integer getDgnumListBrecordState() {
		return dgnumListBrecordState;
	}

	public void setDgnumListBrecordState(Integer dgnumListBrecordState) {
		this.dgnumListBrecordState = dgnumListBrecordState;
	}
}
