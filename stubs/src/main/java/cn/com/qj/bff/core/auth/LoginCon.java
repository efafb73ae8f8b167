// Stand-in for the platform's sign-in service: keeps a UserSession for the given user and tenant
// in the HTTP session. It checks no password.
package cn.com.qj.bff.core.auth;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;

@Controller
public class LoginCon {

	@RequestMapping(value = "/web/login.json", name = "登录")
	@ResponseBody
	public HtmlJsonReBean login(HttpServletRequest request, String userCode, String tenantCode) {
		UserSession userSession = new UserSession();
		userSession.setUserCode(userCode);
		userSession.setTenantCode(tenantCode);
		request.getSession().setAttribute(UserSession.class.getName(), userSession);
		return new HtmlJsonReBean(userSession);
	}
}
