/*
 * Spring MVC controller exposing JSON endpoints that create, read, update, delete and page stock
 * rules (dgnum) and their scope entries (dgnum list), delegating storage to DisDgnumService. The
 * tenant code is always taken from the request, never from the posted data. Several write paths
 * follow one order: fetch or build the domain, copy it into an operation record (brecord) flagged
 * add, edit or del with state 0, save that record, reset the channel release state through
 * DisChannelService, then perform the actual write. The batch JSON save instead resolves brand and
 * class names into codes with makeCode and setClass, using lookup maps shared across the whole
 * batch.
 */
package cn.com.qj.bff.controller.dis;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.dis.DisDgnumBrecordDomain;
import cn.com.qj.bff.domain.dis.DisDgnumDomain;
import cn.com.qj.bff.domain.dis.DisDgnumListBrecordDomain;
import cn.com.qj.bff.domain.dis.DisDgnumListDomain;
import cn.com.qj.bff.domain.dis.DisDgnumListReDomain;
import cn.com.qj.bff.domain.dis.DisDgnumReDomain;
import cn.com.qj.bff.service.dis.DisChannelService;
import cn.com.qj.bff.service.dis.DisDgnumService;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/dis/dgnum", name = "全渠道商品库存")
public class DgnumCon extends ResComCon {

	/**
	 * Prefix for the log keys written by every method here, such as "dis.dgnum.con.saveDgnum".
	 */
	private static String CODE = "dis.dgnum.con";

	@Autowired
	private DisDgnumService disDgnumService;

	@Autowired
	private DisChannelService disChannelService;

	/**
	 * Context name handed to the ResComCon base class.
	 */
	@Override
	protected String getContext() {
		return "dgnum";
	}

	@RequestMapping(value = "saveDgnum.json", name = "增加全渠道商品库存")
	@ResponseBody
	public HtmlJsonReBean saveDgnum(HttpServletRequest request, DisDgnumDomain disDgnumDomain) {
		// Form-bound save: a null domain returns an error bean before any session or service call.
		if (null == disDgnumDomain) {
			logger.error(CODE + ".saveDgnum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// A missing session stops the save. Unlike the JSON save, this path writes no operation
		// record, does not reset the release state and assigns no new rule code.
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "session is null");
		}
		// Overwrites any tenant code the client posted, so copyChannel and the service both see
		// the request's tenant.
		disDgnumDomain.setTenantCode(getTenantCode(request));
		copyChannel(disDgnumDomain, disDgnumDomain.getChannelCode(), disDgnumDomain.getTenantCode());
		return disDgnumService.saveDgnum(disDgnumDomain);
	}

	@RequestMapping(value = "getDgnum.json", name = "获取全渠道商品库存信息")
	@ResponseBody
	public DisDgnumReDomain getDgnum(Integer dgnumId) {
		// A blank check on the id returns null to the caller without calling the service.
		if (StringUtils.isBlank(dgnumId)) {
			logger.error(CODE + ".getDgnum", "param is null");
			return null;
		}
		return disDgnumService.getDgnum(dgnumId);
	}

	@RequestMapping(value = "updateDgnum.json", name = "更新全渠道商品库存")
	@ResponseBody
	public HtmlJsonReBean updateDgnum(HttpServletRequest request, DisDgnumDomain disDgnumDomain) {
		if (null == disDgnumDomain) {
			logger.error(CODE + ".updateDgnum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// No session check on this path. The tenant code is still replaced from the request before
		// the update.
		disDgnumDomain.setTenantCode(getTenantCode(request));
		return disDgnumService.updateDgnum(disDgnumDomain);
	}

	@RequestMapping(value = "deleteDgnum.json", name = "删除全渠道商品库存")
	@ResponseBody
	public HtmlJsonReBean deleteDgnum(Integer dgnumId) {
		if (StringUtils.isBlank(dgnumId)) {
			logger.error(CODE + ".deleteDgnum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// 查询库存信息
		Map<String, Object> param = new HashMap<>();
		// The rule is looked up through the page query filtered by id, and the first row is taken
		// as the rule to delete.
		param.put("dgnumId", dgnumId);
		SupQueryResult<DisDgnumReDomain> result = disDgnumService.queryDgnumPage(param);
		// No matching row gives an error bean, so nothing is recorded or reset for an unknown id.
		if (null == result || result.getList().isEmpty()) {
			logger.error(CODE + ".deleteDgnum", "dgnum is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		DisDgnumReDomain disDgnumReDomain = result.getList().get(0);
		// 记录操作记录
		List<DisDgnumBrecordDomain> list = new ArrayList<>();
		DisDgnumBrecordDomain disDgnumBrecordDomain = new DisDgnumBrecordDomain();
		// If the property copy throws, the record list stays empty, and the batch save below still
		// runs with that empty list.
		try {
			// The record is built from the stored row rather than from request data, so it must be
			// copied before the delete runs.
			BeanUtils.copyAllPropertys(disDgnumBrecordDomain, disDgnumReDomain);
			disDgnumBrecordDomain.setDgnumBrecordFlag("del");
			disDgnumBrecordDomain.setDgnumBrecordState(0);
			list.add(disDgnumBrecordDomain);
		} catch (Exception e) {
			logger.error(CODE + ".deleteDgnum", "BeanUtils is error");
		}
		// Saving the record and resetting the release state both happen before the delete call.
		// The reset uses the deleted rule's own tenant and channel code.
		disDgnumService.saveDgnumBrecordBatch(list);
		// 重置渠道发布状态
		disChannelService.updateChannelReleaseStateByCode(disDgnumReDomain.getTenantCode(), disDgnumReDomain.getChannelCode(), 0, 1);
		// 删除库存
		return disDgnumService.deleteDgnum(dgnumId);
	}

	@RequestMapping(value = "queryDgnumPage.json", name = "查询全渠道商品库存分页列表")
	@ResponseBody
	public SupQueryResult<DisDgnumReDomain> queryDgnumPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			// The order and fuzzy flags are added only when assemMapParam returned a map. A null
			// map is passed on to the service as is.
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return disDgnumService.queryDgnumPage(param);
	}

	@RequestMapping(value = "updateDgnumState.json", name = "更新全渠道商品库存状态")
	@ResponseBody
	public HtmlJsonReBean updateDgnumState(String dgnumId, Integer dataState, Integer oldDataState) {
		if (StringUtils.isBlank(dgnumId)) {
			logger.error(CODE + ".updateDgnumState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// dgnumId arrives as a String and is parsed here, so a non-numeric value such as "a1"
		// throws NumberFormatException. The last argument is passed as null.
		return disDgnumService.updateDgnumState(Integer.valueOf(dgnumId), dataState, oldDataState, null);
	}

	@RequestMapping(value = "queryDgnumByGZPage.json", name = "查询全渠道商品库存规格设置")
	@ResponseBody
	public SupQueryResult<DisDgnumReDomain> queryDgnumByGZPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		// The GZ, ZX and MD page endpoints build identical parameters and all reach queryDgnumPage
		// through this helper. They differ only in their mapping.
		return queryDgnumCommon(param);
	}

	private SupQueryResult<DisDgnumReDomain> queryDgnumCommon(Map<String, Object> param) {
		return disDgnumService.queryDgnumPage(param);
	}

	@RequestMapping(value = "queryDgnumByZXPage.json", name = "查询直销渠道商品库存规格设置")
	@ResponseBody
	public SupQueryResult<DisDgnumReDomain> queryDgnumByZXPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return queryDgnumCommon(param);
	}

	@RequestMapping(value = "queryDgnumByMDPage.json", name = "查询门店渠道商品库存规格设置")
	@ResponseBody
	public SupQueryResult<DisDgnumReDomain> queryDgnumByMDPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return queryDgnumCommon(param);
	}

	@RequestMapping(value = "saveDgnumAndDgnumListByJson.json", name = "增加全渠道商品库存")
	@ResponseBody
	public HtmlJsonReBean saveDgnumByJson(HttpServletRequest request, String dgnumStr, String dgnumListStr) {
		// Two-step save: the rule is saved first, then the scope entries. A null bean or a bean
		// without a data object is returned as is, and the entries are then not saved.
		HtmlJsonReBean htmlJsonReBean = saveDgnum(request, dgnumStr);
		if (null == htmlJsonReBean || null == htmlJsonReBean.getDataObj()) {
			return htmlJsonReBean;
		}
		// The save result's data object, turned into a string, becomes the rule code that every
		// entry is bound to in saveDisDgnumList.
		String dgnumCode = htmlJsonReBean.getDataObj().toString();
		return saveDisDgnumList(request, dgnumListStr, dgnumCode);
	}

	@RequestMapping(value = "saveDgnumByJson.json", name = "增加全渠道商品库存")
	@ResponseBody
	public HtmlJsonReBean saveDgnumByJson(HttpServletRequest request, String paramStr) {
		// Single-rule JSON save with no scope entries.
		return saveDgnum(request, paramStr);
	}

	/**
	 * Shared by both JSON save endpoints. It parses the rule, stamps tenant and channel, gives it
	 * a new code, records the operation, resets the release state and then saves.
	 */
	private HtmlJsonReBean saveDgnum(HttpServletRequest request, String paramStr) {
		if (StringUtils.isBlank(paramStr)) {
			logger.error(CODE + ".saveDgnumByJson", "paramStr is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		DisDgnumDomain disDgnumDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, DisDgnumDomain.class);
		if (null == disDgnumDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "session is null");
		}
		disDgnumDomain.setTenantCode(getTenantCode(request));
		copyChannel(disDgnumDomain, disDgnumDomain.getChannelCode(), disDgnumDomain.getTenantCode());
		// A fresh UUID code is assigned on every call, even when the posted rule carries a
		// dgnumId.
		disDgnumDomain.setDgnumCode(createUUIDString());
		// 记录操作记录
		List<DisDgnumBrecordDomain> list = new ArrayList<>();
		DisDgnumBrecordDomain disDgnumBrecordDomain = new DisDgnumBrecordDomain();
		try {
			BeanUtils.copyAllPropertys(disDgnumBrecordDomain, disDgnumDomain);
			// A present dgnumId marks the record as "edit" and an absent one as "add". The flag is
			// set after the copy, so it replaces any copied value.
			if (null != disDgnumDomain.getDgnumId()) {
				disDgnumBrecordDomain.setDgnumBrecordFlag("edit");
			} else {
				disDgnumBrecordDomain.setDgnumBrecordFlag("add");
			}
			disDgnumBrecordDomain.setDgnumBrecordState(0);
			list.add(disDgnumBrecordDomain);
		} catch (Exception e) {
			logger.error(CODE + ".saveDgnumByJson", "BeanUtils is error");
		}
		// The record and the release-state reset run before the service save call.
		disDgnumService.saveDgnumBrecordBatch(list);
		// 重置渠道发布状态
		disChannelService.updateChannelReleaseStateByCode(getTenantCode(request), disDgnumDomain.getChannelCode(), 0, 1);

		return disDgnumService.saveDgnum(disDgnumDomain);
	}

	@RequestMapping(value = "saveBatchDgnumByJson.json", name = "批量增加全渠道商品库存")
	@ResponseBody
	public HtmlJsonReBean saveBatchDgnumByJson(HttpServletRequest request, String paramStr) {
		// The blank check comes before the session check, so an empty body gets the "null" error
		// even without a session.
		if (StringUtils.isBlank(paramStr)) {
			logger.error(CODE + ".saveDgnumByJson", "paramStr is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "session is null");
		}
		List<DisDgnumDomain> disDgnumDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, DisDgnumDomain.class);
		if (ListUtil.isEmpty(disDgnumDomainList)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// 品牌和分类存放入Map
		Map<String, String> brandMap = new HashMap<>();
		// Both maps start empty and are filled on first need inside makeCode. Once filled, they
		// are reused for every later rule and entry in this batch, even if those rules have a
		// different channel code.
		Map<String, RsClassBean> classtreeMap = new HashMap<>();

		for (DisDgnumDomain disDgnumDomain : disDgnumDomainList) {
			disDgnumDomain.setTenantCode(getTenantCode(request));
			copyChannel(disDgnumDomain, disDgnumDomain.getChannelCode(), disDgnumDomain.getTenantCode());
			// 适用范围
			if (ListUtil.isNotEmpty(disDgnumDomain.getDisDgnumListDomainList())) {
				// Extra entries produced when one class name maps to several leaf classes are
				// collected here. They are appended after the loop because adding them to the list
				// being iterated would throw ConcurrentModificationException.
				List<DisDgnumListDomain> otherdisDgnumListList = new ArrayList<>();
				for (DisDgnumListDomain disDgnumListDomain : disDgnumDomain.getDisDgnumListDomainList()) {
					disDgnumListDomain.setTenantCode(getTenantCode(request));
					makeCode(disDgnumListDomain, disDgnumDomain, brandMap, classtreeMap, otherdisDgnumListList);
				}
				if (ListUtil.isNotEmpty(otherdisDgnumListList)) {
					disDgnumDomain.getDisDgnumListDomainList().addAll(otherdisDgnumListList);
				}
			}
		}
		// The batch save writes no operation records and does not reset any channel release state.
		return disDgnumService.saveDgnumBatch(disDgnumDomainList);
	}

	/**
	 * 将末级分类写入适用范围，多个末级分类时复制出新的记录
	 * 
	 * @param disDgnumListDomain
	 * @param otherdisDgnumListList
	 * @param rsClassBeanList
	 */
	private void setClass(DisDgnumListDomain disDgnumListDomain, List<DisDgnumListDomain> otherdisDgnumListList, List<RsClassBean> rsClassBeanList) {
		// Walks the class subtree depth-first and stops at leaves, which are nodes with an empty
		// child list. Non-leaf nodes only recurse.
		if (null == disDgnumListDomain || null == otherdisDgnumListList || ListUtil.isEmpty(rsClassBeanList)) {
			return;
		}
		for (int i = 0; i < rsClassBeanList.size(); i++) {
			if (ListUtil.isEmpty(rsClassBeanList.get(i).getChildList())) {
				// The first leaf found fills the entry itself. For example, with children A (leaf)
				// and B holding leaves B1 and B2, the entry takes A, and copies for B1 and B2 go
				// to the extra list.
				if (StringUtils.isBlank(disDgnumListDomain.getDgnumListValue())) {
					disDgnumListDomain.setDgnumListValue(rsClassBeanList.get(i).getClasstreeCode());
					disDgnumListDomain.setDgnumListValuen(rsClassBeanList.get(i).getClasstreeName());
				} else {
					DisDgnumListDomain newDisDgnumListDomain = new DisDgnumListDomain();
					try {
						// Each copy is taken from the entry after the first leaf was written, then
						// its value and name are overwritten with this leaf's. A failed copy is
						// dropped without logging.
						BeanUtils.copyAllPropertys(newDisDgnumListDomain, disDgnumListDomain);
						newDisDgnumListDomain.setDgnumListValue(rsClassBeanList.get(i).getClasstreeCode());
						newDisDgnumListDomain.setDgnumListValuen(rsClassBeanList.get(i).getClasstreeName());
						otherdisDgnumListList.add(newDisDgnumListDomain);
					} catch (Exception e) {}
				}
			} else {
				setClass(disDgnumListDomain, otherdisDgnumListList, rsClassBeanList.get(i).getChildList());
			}
		}
	}

	/**
	 * Turns a scope entry's readable name (dgnumListValuen) into a code (dgnumListValue), and only
	 * when the code is blank and the name is present. Entries that already carry a code are left
	 * unchanged.
	 */
	private void makeCode(DisDgnumListDomain disDgnumListDomain, DisDgnumDomain disDgnumDomain, Map<String, String> brandMap,
			Map<String, RsClassBean> classtreeMap, List<DisDgnumListDomain> otherdisDgnumListList) {
		if (null == disDgnumListDomain || null == disDgnumDomain) {
			return;
		}
		disDgnumListDomain.setTenantCode(disDgnumDomain.getTenantCode());
		// 将文本转为编码
		// 分类
		if ("classtreeCode".equals(disDgnumListDomain.getDgnumListType())) {
			// 文本不为空，编码为空 去查询分类树
			if (StringUtils.isBlank(disDgnumListDomain.getDgnumListValue()) && StringUtils.isNotBlank(disDgnumListDomain.getDgnumListValuen())) {
				// 分类树为空，去查询分类树全部内容
				if (MapUtil.isEmpty(classtreeMap)) {
					// The whole class tree for the rule's channel and tenant is loaded only while
					// the map is empty. If the load adds nothing, it is tried again for the next
					// entry.
					getRsClasstree(null, disDgnumDomain.getChannelCode(), disDgnumDomain.getTenantCode(), classtreeMap);
				}
				// Lookup key is dgnumListDes, a dash, then the class name. For example, des "A"
				// and name "B" give "A-B". With no match the code stays blank.
				RsClassBean rsClassBean = classtreeMap.get(disDgnumListDomain.getDgnumListDes() + "-" + disDgnumListDomain.getDgnumListValuen());
				if (null != rsClassBean) {
					// 没有子分类则直接取该分类编码
					if (ListUtil.isEmpty(rsClassBean.getChildList())) {
						// A class without children supplies its own code directly. Otherwise its
						// leaf descendants are spread across this entry and the extra list by
						// setClass.
						disDgnumListDomain.setDgnumListValue(rsClassBean.getClasstreeCode());
					} else {
						setClass(disDgnumListDomain, otherdisDgnumListList, rsClassBean.getChildList());
					}
				}
			}
		}
		// 品牌
		else if ("brandCode".equals(disDgnumListDomain.getDgnumListType())) {
			if (StringUtils.isBlank(disDgnumListDomain.getDgnumListValue()) && StringUtils.isNotBlank(disDgnumListDomain.getDgnumListValuen())) {
				if (MapUtil.isEmpty(brandMap)) {
					// The brand map is filled once, keyed by brand name and holding the brand
					// code.
					getRsBrandAll(disDgnumDomain.getChannelCode(), disDgnumDomain.getTenantCode(), brandMap);
				}
				// A name missing from the map yields null, which is written into the value.
				disDgnumListDomain.setDgnumListValue(brandMap.get(disDgnumListDomain.getDgnumListValuen()));
			}
		}
		// 仓库
		else if ("warehouseCode".equals(disDgnumListDomain.getDgnumListType())) {

		}
	}

	@RequestMapping(value = "queryDgnumPageBySS.json", name = "查询上蔬渠道商品库存分页列表")
	@ResponseBody
	public SupQueryResult<DisDgnumReDomain> queryDgnumPageBySS(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		// Only the String "3" matches here. An integer 3 in the map would not be replaced. The
		// match swaps the channelSort filter for channelType "1".
		if (null != param.get("channelSort") && "3".equals(param.get("channelSort"))) {
			param.remove("channelSort");
			param.put("channelType", "1");
		}
		return disDgnumService.queryDgnumPage(param);
	}

	@RequestMapping(value = "saveDisDgnumListByJson.json", name = "库存适用范围增加仓库")
	@ResponseBody
	public HtmlJsonReBean saveDisDgnumListByJson(HttpServletRequest request, String paramStr) {
		// With no rule code given, the owning rule is found from the first entry's dgnumCode.
		return saveDisDgnumList(request, paramStr, null);
	}

	/**
	 * Binds a list of scope entries to one stock rule and saves them. dgnumCode, when present,
	 * overrides the code on every entry.
	 */
	private HtmlJsonReBean saveDisDgnumList(HttpServletRequest request, String paramStr, String dgnumCode) {
		if (StringUtils.isBlank(paramStr)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "paramStr is null");
		}
		List<DisDgnumListDomain> disDgnumListDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, DisDgnumListDomain.class);
		UserSession userSession = getUserSession(request);
		if (userSession == null) {
			// A missing session returns null rather than an error bean.
			return null;
		}
		// 应用
		String tenantCode = getTenantCode(request);

		// 记录操作记录
		List<DisDgnumListBrecordDomain> list = new ArrayList<>();
		DisDgnumReDomain dgnumByCode = null;
		if (ListUtil.isNotEmpty(disDgnumListDomainList)) {
			if (StringUtils.isNotBlank(dgnumCode)) {
				dgnumByCode = disDgnumService.getDgnumByCode(tenantCode, dgnumCode);
			} else {
				// Only the first entry's code is checked. When dgnumCode is blank, later entries
				// keep whatever dgnumCode they were posted with.
				dgnumByCode = disDgnumService.getDgnumByCode(tenantCode, disDgnumListDomainList.get(0).getDgnumCode());
			}
			if (null == dgnumByCode) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "所属库存规则为空");
			}
			// 基础信息
			String memberMcode = dgnumByCode.getMemberMcode();
			String memberMname = dgnumByCode.getMemberMname();
			String memberCode = dgnumByCode.getMemberCode();
			String memberName = dgnumByCode.getMemberName();
			for (DisDgnumListDomain disDgnumListDomain : disDgnumListDomainList) {
				disDgnumListDomain.setMemberMcode(memberMcode);
				disDgnumListDomain.setMemberMname(memberMname);
				disDgnumListDomain.setMemberCode(memberCode);
				disDgnumListDomain.setMemberName(memberName);
				disDgnumListDomain.setTenantCode(tenantCode);
				if (StringUtils.isNotBlank(dgnumCode)) {
					disDgnumListDomain.setDgnumCode(dgnumCode);
				}
				// Each entry gets a new UUID list code, so the record copied on the next lines
				// carries that code.
				disDgnumListDomain.setDgnumListCode(createUUIDString());
				// 记录操作记录
				DisDgnumListBrecordDomain disDgnumListBrecordDomain = new DisDgnumListBrecordDomain();
				try {
					BeanUtils.copyAllPropertys(disDgnumListBrecordDomain, disDgnumListDomain);
					disDgnumListBrecordDomain.setDgnumListBrecordFlag("add");
					disDgnumListBrecordDomain.setDgnumListBrecordState(0);
					list.add(disDgnumListBrecordDomain);
				} catch (Exception e) {
					logger.error(CODE + ".saveDisDgnumListByJson", "BeanUtils is error");
				}
			}
			// The records are saved and the release state of the rule's channel is reset before
			// the entries themselves are saved.
			disDgnumService.saveDgnumListBrecordBatch(list);
			// 重置渠道发布状态
			disChannelService.updateChannelReleaseStateByCode(dgnumByCode.getTenantCode(), dgnumByCode.getChannelCode(), 0, 1);
			return disDgnumService.saveDgnumListBatch(disDgnumListDomainList);
		}
		// An empty or unparsable entry list returns a success bean without touching the rule or
		// the channel.
		return new HtmlJsonReBean("操作成功");
	}

	@RequestMapping(value = "deleteDgnumListByNumCode.json", name = "删除全渠道商品库存")
	@ResponseBody
	public HtmlJsonReBean deleteDgnumListByNumCode(HttpServletRequest request, String dgnumCode) {
		if (StringUtils.isBlank(dgnumCode)) {
			logger.error(CODE + ".deleteDgnumListByNumCode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Removes the rule's entries by rule code under the request's tenant. No operation record
		// is written and the release state is not reset.
		return disDgnumService.deleteDgnumListByNumCode(getTenantCode(request), dgnumCode);
	}

	@RequestMapping(value = "getDgnumList.json", name = "获取全渠道商品库存信息")
	@ResponseBody
	public DisDgnumListReDomain getDgnumList(Integer dgnumListId) {
		// Same blank guard as getDgnum: null is returned without a service call.
		if (StringUtils.isBlank(dgnumListId)) {
			logger.error(CODE + ".getDgnum", "param is null");
			return null;
		}
		return disDgnumService.getDgnumList(dgnumListId);
	}

	@RequestMapping(value = "updateDgnumList.json", name = "更新全渠道商品库存")
	@ResponseBody
	public HtmlJsonReBean updateDgnumList(HttpServletRequest request, DisDgnumListDomain disDgnumListDomain) {
		if (null == disDgnumListDomain) {
			logger.error(CODE + ".updateDgnum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		disDgnumListDomain.setTenantCode(getTenantCode(request));
		// The entry's owning rule must exist under the request tenant. Otherwise the update is
		// refused before any record is written.
		DisDgnumReDomain dgnumByCode = disDgnumService.getDgnumByCode(disDgnumListDomain.getTenantCode(), disDgnumListDomain.getDgnumCode());
		if (null == dgnumByCode) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "所属库存规则为空");
		}
		// 记录操作记录
		List<DisDgnumListBrecordDomain> list = new ArrayList<>();
		DisDgnumListBrecordDomain disDgnumListBrecordDomain = new DisDgnumListBrecordDomain();
		try {
			// The record is copied from the posted entry, not from the stored one, and is flagged
			// "edit".
			BeanUtils.copyAllPropertys(disDgnumListBrecordDomain, disDgnumListDomain);
			disDgnumListBrecordDomain.setDgnumListBrecordFlag("edit");
			disDgnumListBrecordDomain.setDgnumListBrecordState(0);
			list.add(disDgnumListBrecordDomain);
		} catch (Exception e) {
			logger.error(CODE + ".updateDgnumList", "BeanUtils is error");
		}
		disDgnumService.saveDgnumListBrecordBatch(list);
		// 重置渠道发布状态
		disChannelService.updateChannelReleaseStateByCode(dgnumByCode.getTenantCode(), dgnumByCode.getChannelCode(), 0, 1);
		return disDgnumService.updateDgnumList(disDgnumListDomain);
	}

	@RequestMapping(value = "deleteDgnumList.json", name = "删除全渠道商品库存")
	@ResponseBody
	public HtmlJsonReBean deleteDgnumList(Integer dgnumListId) {
		if (StringUtils.isBlank(dgnumListId)) {
			logger.error(CODE + ".deleteDgnum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// 查询库存信息
		Map<String, Object> param = new HashMap<>();
		// The entry is fetched by id through the page query so that its stored values can be
		// recorded before deletion.
		param.put("dgnumListId", dgnumListId);
		SupQueryResult<DisDgnumListReDomain> result = disDgnumService.queryDgnumListPage(param);
		if (null == result || result.getList().isEmpty()) {
			logger.error(CODE + ".deleteDgnumList", "dgnumList is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		DisDgnumListReDomain disDgnumListReDomain = result.getList().get(0);
		// 记录操作记录
		List<DisDgnumListBrecordDomain> list = new ArrayList<>();
		DisDgnumListBrecordDomain disDgnumListBrecordDomain = new DisDgnumListBrecordDomain();
		try {
			BeanUtils.copyAllPropertys(disDgnumListBrecordDomain, disDgnumListReDomain);
			disDgnumListBrecordDomain.setDgnumListBrecordFlag("del");
			disDgnumListBrecordDomain.setDgnumListBrecordState(0);
			list.add(disDgnumListBrecordDomain);
		} catch (Exception e) {
			logger.error(CODE + ".deleteDgnumList", "BeanUtils is error");
		}
		disDgnumService.saveDgnumListBrecordBatch(list);
		// 重置渠道发布状态
		DisDgnumReDomain dgnumByCode = disDgnumService.getDgnumByCode(disDgnumListReDomain.getTenantCode(), disDgnumListReDomain.getDgnumCode());
		if (null != dgnumByCode) {
			disChannelService.updateChannelReleaseStateByCode(dgnumByCode.getTenantCode(), dgnumByCode.getChannelCode(), 0, 1);
		}
		// 删除库存
		return disDgnumService.deleteDgnumList(dgnumListId);
	}

	@RequestMapping(value = "deleteBatchDgnumList.json", name = "批量删除全渠道商品库存")
	@ResponseBody
	public HtmlJsonReBean deleteBatchDgnumList(String dgnumListIdList) {
		// Accepts comma-separated ids and deletes them one by one with the same steps as
		// deleteDgnumList.
		if (StringUtils.isBlank(dgnumListIdList)) {
			logger.error(CODE + ".dgnumListIdList", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		HtmlJsonReBean htmlJsonReBean = null;
		List<Integer> dgnumListIds = getDgnumListIdList(dgnumListIdList);
		// Processing stops at the first unknown id or failed delete and returns that bean. Ids
		// handled before it are already deleted. When every delete succeeds, the bean from the
		// last delete is returned.
		for (Integer dgnumListId : dgnumListIds) {
			// 查询库存信息
			Map<String, Object> param = new HashMap<>();
			param.put("dgnumListId", dgnumListId);
			SupQueryResult<DisDgnumListReDomain> result = disDgnumService.queryDgnumListPage(param);
			if (null == result || result.getList().isEmpty()) {
				logger.error(CODE + ".deleteBatchDgnumList", "dgnumList is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
			}
			DisDgnumListReDomain disDgnumListReDomain = result.getList().get(0);
			// 记录操作记录
			List<DisDgnumListBrecordDomain> list = new ArrayList<>();
			DisDgnumListBrecordDomain disDgnumListBrecordDomain = new DisDgnumListBrecordDomain();
			try {
				BeanUtils.copyAllPropertys(disDgnumListBrecordDomain, disDgnumListReDomain);
				disDgnumListBrecordDomain.setDgnumListBrecordFlag("del");
				disDgnumListBrecordDomain.setDgnumListBrecordState(0);
				list.add(disDgnumListBrecordDomain);
			} catch (Exception e) {
				logger.error(CODE + ".deleteBatchDgnumList", "BeanUtils is error");
			}
			disDgnumService.saveDgnumListBrecordBatch(list);
			// 重置渠道发布状态
			DisDgnumReDomain dgnumByCode = disDgnumService.getDgnumByCode(disDgnumListReDomain.getTenantCode(), disDgnumListReDomain.getDgnumCode());
			if (null != dgnumByCode) {
				disChannelService.updateChannelReleaseStateByCode(dgnumByCode.getTenantCode(), dgnumByCode.getChannelCode(), 0, 1);
			}
			// 删除库存
			htmlJsonReBean = disDgnumService.deleteDgnumList(dgnumListId);
			if (!htmlJsonReBean.isSuccess()) {
				return htmlJsonReBean;
			}
		}
		return htmlJsonReBean;
	}

	protected List<Integer> getDgnumListIdList(String dgnumListIdStr) {
		// Split on commas with no trimming. "3,5" and "3,5," both give [3, 5], while ",3" or "3,
		// 5" throws NumberFormatException on the empty or space-prefixed part.
		String[] idStr = dgnumListIdStr.split(",");
		List<Integer> dgnumListIds = new ArrayList<Integer>();
		for (String id : idStr) {
			dgnumListIds.add(Integer.valueOf(id));
		}
		return dgnumListIds;
	}

	@RequestMapping(value = "queryDgnumListPage.json", name = "查询全渠道商品库存分页列表")
	@ResponseBody
	public SupQueryResult<DisDgnumListReDomain> queryDgnumListPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			// Same order and fuzzy flags as queryDgnumPage, applied to the entry page query.
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return disDgnumService.queryDgnumListPage(param);
	}
}
