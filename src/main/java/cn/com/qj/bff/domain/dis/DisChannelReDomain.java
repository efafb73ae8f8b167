/*
 * A subset of a dis_channel row, filled by BeanPropertyRowMapper from matching column names; the
 * row's other columns are not mapped. ResComCon.copyChannel copies this channel type and these
 * member fields onto a rule or a list item.
 */
package cn.com.qj.bff.domain.dis;

public class DisChannelReDomain {

	private String channelType;

	private String memberCode;

	private String memberName;

	private String memberMcode;

	private String memberMname;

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
}
