/*
 * One scope entry of a rule, stored in dis_dgnum_list and linked to its rule by dgnumCode. Before
 * saving, saveDgnum copies the rule's fields onto each entry, which is how entries get their code,
 * member and tenant. The tests use the types warehouseCode, classtreeCode and brandCode, with the
 * name held in dgnumListValuen and the code in dgnumListValue.
 */
package cn.com.qj.bff.domain.dis;

public class DisDgnumListDomain {

	/**
	 * Generated on insert; it is the key for update, get and delete.
	 */
	private Integer dgnumListId;

	/**
	 * Given a random 32-character hex value at save when blank.
	 */
	private String dgnumListCode;

	private String dgnumCode;

	private String dgnumListType;

	private String dgnumListValue;

	/**
	 * Its column ends in valuen, so a fuzzy query matches it with like instead of equality.
	 */
	private String dgnumListValuen;

	/**
	 * In the batch test it carries the parent class name, such as Citrus for Lemon.
	 */
	private String dgnumListDes;

	private String memberCode;

	private String memberName;

	private String memberMcode;

	private String memberMname;

	private String tenantCode;

	public Integer getDgnumListId() {
		return dgnumListId;
	}

	public void setDgnumListId(Integer dgnumListId) {
		this.dgnumListId = dgnumListId;
	}

	public String getDgnumListCode() {
		return dgnumListCode;
	}

	public void setDgnumListCode(String dgnumListCode) {
		this.dgnumListCode = dgnumListCode;
	}

	public String getDgnumCode() {
		return dgnumCode;
	}

	public void setDgnumCode(String dgnumCode) {
		this.dgnumCode = dgnumCode;
	}

	public String getDgnumListType() {
		return dgnumListType;
	}

	public void setDgnumListType(String dgnumListType) {
		this.dgnumListType = dgnumListType;
	}

	public String getDgnumListValue() {
		return dgnumListValue;
	}

	public void setDgnumListValue(String dgnumListValue) {
		this.dgnumListValue = dgnumListValue;
	}

	public String getDgnumListValuen() {
		return dgnumListValuen;
	}

	public void setDgnumListValuen(String dgnumListValuen) {
		this.dgnumListValuen = dgnumListValuen;
	}

	public String getDgnumListDes() {
		return dgnumListDes;
	}

	public void setDgnumListDes(String dgnumListDes) {
		this.dgnumListDes = dgnumListDes;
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

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
