/*
 * Base for request handlers. It reads the signed-in UserSession from the HTTP session and turns
 * request parameters into a query map that carries the session's tenant and a row offset. It loads
 * channel data through three injected services: copyChannel copies a dis_channel row onto a bean,
 * getRsClasstree walks the channel's class tree into a name-keyed map, and getRsBrandAll fills a
 * brand name-to-code map. Subclasses supply getContext. The helpers keep no state between calls
 * beyond the maps the caller passes in.
 */
package cn.com.qj.bff.controller.dis;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.dis.DisChannelReDomain;
import cn.com.qj.bff.service.dis.DisChannelService;
import cn.com.qj.bff.service.rs.RsBrandService;
import cn.com.qj.bff.service.rs.RsClasstreeService;

import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class ResComCon {

	/**
	 * Created with getClass(), so log lines carry the concrete subclass's name.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private DisChannelService disChannelService;

	@Autowired
	private RsClasstreeService rsClasstreeService;

	@Autowired
	private RsBrandService rsBrandService;

	protected abstract String getContext();

	protected UserSession getUserSession(HttpServletRequest request) {
		// getSession(false) never creates a session, so a request without one yields null here,
		// and callers must handle a null UserSession.
		HttpSession session = request.getSession(false);
		// The attribute key is the class's fully qualified name, so the login step must store the
		// session under that same key.
		return null == session ? null : (UserSession) session.getAttribute(UserSession.class.getName());
	}

	protected String getTenantCode(HttpServletRequest request) {
		UserSession userSession = getUserSession(request);
		// Null both when there is no session and when no user has logged in.
		return null == userSession ? null : userSession.getTenantCode();
	}

	protected String createUUIDString() {
		// A random UUID without its four hyphens, giving 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 请求参数转为查询条件：非空参数、会话的租户，page/rows换算为startRow/rows */
	protected Map<String, Object> assemMapParam(HttpServletRequest request) {
		Map<String, Object> param = new HashMap<>();
		// Only the first value of a repeated parameter is kept, and blank values are dropped so
		// they don't turn into filters.
		request.getParameterMap().forEach((key, values) -> {
			if (StringUtils.isNotBlank(values[0])) {
				param.put(key, values[0]);
			}
		});
		// This runs after the request parameters are copied, so the session's tenant overrides any
		// tenantCode the client sent; with no login, the client's value stays.
		String tenantCode = getTenantCode(request);
		if (null != tenantCode) {
			param.put("tenantCode", tenantCode);
		}
		// The offset is computed only when rows is given, and page defaults to 1. Example: page=2,
		// rows=10 gives startRow 10; rows=1 with no page gives startRow 0. A non-numeric value
		// throws NumberFormatException.
		if (null != param.get("rows")) {
			int rows = Integer.parseInt(param.get("rows").toString());
			int page = null == param.get("page") ? 1 : Integer.parseInt(param.get("page").toString());
			param.put("startRow", (page - 1) * rows);
			// rows is stored back as an int in place of the string, so it binds as a number in the
			// limit clause.
			param.put("rows", rows);
		}
		return param;
	}

	/** 渠道的类型和会员信息写入obj */
	protected void copyChannel(Object obj, String channelCode, String tenantCode) {
		DisChannelReDomain disChannelReDomain = disChannelService.getChannelByCode(tenantCode, channelCode);
		// When no channel matches, obj is left unchanged.
		if (null != disChannelReDomain) {
			BeanUtils.copyAllPropertys(obj, disChannelReDomain);
		}
	}

	/** 自parent起遍历渠道分类树，填入各节点的childList，并以"上级名称-名称"存入classtreeMap */
	protected List<RsClassBean> getRsClasstree(RsClassBean parent, String channelCode, String tenantCode, Map<String, RsClassBean> classtreeMap) {
		// A null parent means the root level, which is looked up with an empty parent code.
		List<RsClassBean> list = rsClasstreeService.queryClasstreeByParent(tenantCode, channelCode, null == parent ? "" : parent.getClasstreeCode());
		for (RsClassBean rsClassBean : list) {
			// Root keys begin with the text null, because concatenating a null name gives "null":
			// Fruit at the root becomes "null-Fruit" and its child Apple becomes "Fruit-Apple". A
			// repeated parent-child name pair overwrites the earlier entry.
			classtreeMap.put((null == parent ? null : parent.getClasstreeName()) + "-" + rsClassBean.getClasstreeName(), rsClassBean);
			// Recurses depth-first until a node has no children; the tree must contain no cycles,
			// or the recursion never ends.
			rsClassBean.setChildList(getRsClasstree(rsClassBean, channelCode, tenantCode, classtreeMap));
		}
		return list;
	}

	/** 渠道的品牌名称-编码存入brandMap */
	protected void getRsBrandAll(String channelCode, String tenantCode, Map<String, String> brandMap) {
		// If a brand name appears twice, the last code returned wins.
		for (Map<String, Object> brand : rsBrandService.queryBrandList(tenantCode, channelCode)) {
			brandMap.put((String) brand.get("brand_name"), (String) brand.get("brand_code"));
		}
	}
}
