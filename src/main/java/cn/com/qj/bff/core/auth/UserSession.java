/*
 * Holds the signed-in user's code and tenant; ResComCon reads it from the HTTP session under this
 * class's name.
 */
package cn.com.qj.bff.core.auth;

public class UserSession {

	private String userCode;

	private String tenantCode;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
