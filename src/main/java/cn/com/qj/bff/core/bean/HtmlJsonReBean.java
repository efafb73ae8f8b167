/*
 * JSON reply for handlers. The one-argument constructor marks success and carries data, so a plain
 * message string also lands in dataObj. The two-argument constructor leaves success false and sets
 * an error code and message.
 */
package cn.com.qj.bff.core.bean;

public class HtmlJsonReBean {

	public static final String ERRORCODE = "error";

	private boolean success;

	private String errorCode;

	private String msg;

	private Object dataObj;

	public HtmlJsonReBean(Object dataObj) {
		this.success = true;
		this.dataObj = dataObj;
	}

	public HtmlJsonReBean(String errorCode, String msg) {
		this.errorCode = errorCode;
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public Object getDataObj() {
		return dataObj;
	}
}
