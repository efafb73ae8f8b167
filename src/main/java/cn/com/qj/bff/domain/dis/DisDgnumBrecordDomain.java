/*
 * A rule plus a record flag and state, written as a dis_dgnum_brecord row by
 * saveDgnumBrecordBatch; the tests read the flags add, edit and del back from that table.
 */
package cn.com.qj.bff.domain.dis;

public class DisDgnumBrecordDomain extends DisDgnumDomain {

	private String dgnumBrecordFlag;

	private Integer dgnumBrecordState;

	public String getDgnumBrecordFlag() {
		return dgnumBrecordFlag;
	}

	public void setDgnumBrecordFlag(String dgnumBrecordFlag) {
		this.dgnumBrecordFlag = dgnumBrecordFlag;
	}

	public Integer getDgnumBrecordState() {
		return dgnumBrecordState;
	}

	public void setDgnumBrecordState(Integer dgnumBrecordState) {
		this.dgnumBrecordState = dgnumBrecordState;
	}
}
