/*
 * Stores and reads rules (dis_dgnum), their scope items (dis_dgnum_list) and record rows for both,
 * using JdbcTemplate with SQL built from bean properties. Inserts go through SimpleJdbcInsert,
 * which matches bean properties to the table's columns. Updates and queries derive column names
 * from camelCase properties, and only writable, simple-typed properties take part. Saving a rule
 * first fills in a missing code and state, then copies the rule's fields onto its items before
 * inserting them. Updates and deletes report success only when a row changed, and get methods
 * return the first query row or null.
 */
package cn.com.qj.bff.service.dis;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.dis.DisDgnumBrecordDomain;
import cn.com.qj.bff.domain.dis.DisDgnumDomain;
import cn.com.qj.bff.domain.dis.DisDgnumListBrecordDomain;
import cn.com.qj.bff.domain.dis.DisDgnumListDomain;
import cn.com.qj.bff.domain.dis.DisDgnumListReDomain;
import cn.com.qj.bff.domain.dis.DisDgnumReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;

@Service
public class DisDgnumService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** 保存库存规则及其适用范围，返回dgnumCode */
	public HtmlJsonReBean saveDgnum(DisDgnumDomain disDgnumDomain) {
		// The caller's bean is changed in place, so the returned code is the one stored.
		if (StringUtils.isBlank(disDgnumDomain.getDgnumCode())) {
			disDgnumDomain.setDgnumCode(UUID.randomUUID().toString().replace("-", ""));
		}
		if (null == disDgnumDomain.getDataState()) {
			disDgnumDomain.setDataState(0);
		}
		// dgnum_id is declared a generated key, so it is left out of the insert and assigned by
		// the database.
		insert("dis_dgnum", disDgnumDomain, "dgnum_id");
		// This must run after the code is defaulted, so each item copies the rule's final code.
		// With a null or empty list, only the rule is saved.
		if (ListUtil.isNotEmpty(disDgnumDomain.getDisDgnumListDomainList())) {
			for (DisDgnumListDomain disDgnumListDomain : disDgnumDomain.getDisDgnumListDomainList()) {
				// 规则编码、会员信息、租户
				com.yqbsoft.laser.service.tool.util.BeanUtils.copyAllPropertys(disDgnumListDomain, disDgnumDomain);
			}
			saveDgnumListBatch(disDgnumDomain.getDisDgnumListDomainList());
		}
		// The code is returned as dataObj with success true.
		return new HtmlJsonReBean(disDgnumDomain.getDgnumCode());
	}

	public HtmlJsonReBean saveDgnumBatch(List<DisDgnumDomain> disDgnumDomainList) {
		// Each rule is saved on its own; an exception from any rule stops the loop and propagates,
		// and rules already inserted are not removed by this method. An empty list still answers
		// success.
		for (DisDgnumDomain disDgnumDomain : disDgnumDomainList) {
			saveDgnum(disDgnumDomain);
		}
		return new HtmlJsonReBean("操作成功");
	}

	public HtmlJsonReBean saveDgnumListBatch(List<DisDgnumListDomain> disDgnumListDomainList) {
		for (DisDgnumListDomain disDgnumListDomain : disDgnumListDomainList) {
			// Blank item codes get a 32-character random hex value.
			if (StringUtils.isBlank(disDgnumListDomain.getDgnumListCode())) {
				disDgnumListDomain.setDgnumListCode(UUID.randomUUID().toString().replace("-", ""));
			}
			insert("dis_dgnum_list", disDgnumListDomain, "dgnum_list_id");
		}
		return new HtmlJsonReBean("操作成功");
	}

	public void saveDgnumBrecordBatch(List<DisDgnumBrecordDomain> list) {
		for (DisDgnumBrecordDomain disDgnumBrecordDomain : list) {
			// No generated-key columns are declared here, so every property that matches a column
			// is inserted as given, including the ids.
			insert("dis_dgnum_brecord", disDgnumBrecordDomain);
		}
	}

	public void saveDgnumListBrecordBatch(List<DisDgnumListBrecordDomain> list) {
		for (DisDgnumListBrecordDomain disDgnumListBrecordDomain : list) {
			insert("dis_dgnum_list_brecord", disDgnumListBrecordDomain);
		}
	}

	public HtmlJsonReBean updateDgnum(DisDgnumDomain disDgnumDomain) {
		// The key is passed as a property name; column() turns dgnumId into dgnum_id.
		return update("dis_dgnum", "dgnumId", disDgnumDomain);
	}

	public HtmlJsonReBean updateDgnumList(DisDgnumListDomain disDgnumListDomain) {
		return update("dis_dgnum_list", "dgnumListId", disDgnumListDomain);
	}

	public HtmlJsonReBean updateDgnumState(Integer dgnumId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		// Compare-and-set on data_state. Example: a rule in state 0 stays unchanged when
		// oldDataState is 1, and moves to the new state when it is 0.
		return result(jdbcTemplate.update("update dis_dgnum set data_state = ? where dgnum_id = ? and data_state = ?", dataState, dgnumId, oldDataState));
	}

	public HtmlJsonReBean deleteDgnum(Integer dgnumId) {
		// Deleting an id that no longer exists answers the error result.
		return result(jdbcTemplate.update("delete from dis_dgnum where dgnum_id = ?", dgnumId));
	}

	public HtmlJsonReBean deleteDgnumList(Integer dgnumListId) {
		return result(jdbcTemplate.update("delete from dis_dgnum_list where dgnum_list_id = ?", dgnumListId));
	}

	public HtmlJsonReBean deleteDgnumListByNumCode(String tenantCode, String dgnumCode) {
		// Removes every item of one rule within the tenant.
		return result(jdbcTemplate.update("delete from dis_dgnum_list where tenant_code = ? and dgnum_code = ?", tenantCode, dgnumCode));
	}

	public DisDgnumReDomain getDgnum(Integer dgnumId) {
		Map<String, Object> param = new HashMap<>();
		param.put("dgnumId", dgnumId);
		// Runs the paged query with a single filter and no paging, so the count is also computed.
		return first(queryDgnumPage(param));
	}

	public DisDgnumReDomain getDgnumByCode(String tenantCode, String dgnumCode) {
		Map<String, Object> param = new HashMap<>();
		param.put("tenantCode", tenantCode);
		param.put("dgnumCode", dgnumCode);
		return first(queryDgnumPage(param));
	}

	public DisDgnumListReDomain getDgnumList(Integer dgnumListId) {
		Map<String, Object> param = new HashMap<>();
		param.put("dgnumListId", dgnumListId);
		return first(queryDgnumListPage(param));
	}

	public SupQueryResult<DisDgnumReDomain> queryDgnumPage(Map<String, Object> param) {
		// The id column given here is the one that order sorts by.
		return query("dis_dgnum", "dgnum_id", DisDgnumReDomain.class, param);
	}

	public SupQueryResult<DisDgnumListReDomain> queryDgnumListPage(Map<String, Object> param) {
		return query("dis_dgnum_list", "dgnum_list_id", DisDgnumListReDomain.class, param);
	}

	private void insert(String table, Object bean, String... generatedKeys) {
		// SimpleJdbcInsert reads the table's column list and takes each column's value from the
		// bean property of the matching name.
		new SimpleJdbcInsert(jdbcTemplate).withTableName(table).usingGeneratedKeyColumns(generatedKeys).execute(new BeanPropertySqlParameterSource(bean));
	}

	/** 按id更新非空字段 */
	private HtmlJsonReBean update(String table, String id, Object bean) {
		BeanWrapper beanWrapper = new BeanWrapperImpl(bean);
		// The no-op "id = id" assignment lets each later column be appended with a leading comma.
		// Example: dgnumId 7 and memberName New give "update dis_dgnum set dgnum_id = dgnum_id,
		// member_name = ? where dgnum_id = ?" with args New and 7.
		StringBuilder sql = new StringBuilder("update " + table + " set " + column(id) + " = " + column(id));
		List<Object> args = new ArrayList<>();
		// The descriptors include getClass; isColumn drops it because it has no write method.
		for (PropertyDescriptor pd : beanWrapper.getPropertyDescriptors()) {
			Object value = beanWrapper.getPropertyValue(pd.getName());
			// Null properties are skipped, so this method cannot set a column to null, and the id
			// itself is never reassigned.
			if (isColumn(pd) && null != value && !id.equals(pd.getName())) {
				sql.append(", ").append(column(pd.getName())).append(" = ?");
				args.add(value);
			}
		}
		// Added last to match the where placeholder. A null id compares as "= null", changes no
		// row and answers the error result.
		args.add(beanWrapper.getPropertyValue(id));
		return result(jdbcTemplate.update(sql + " where " + column(id) + " = ?", args.toArray()));
	}

	/** 属性等值查询，fuzzy时名称模糊查询，order时按新到旧，startRow/rows分页 */
	private <T> SupQueryResult<T> query(String table, String id, Class<T> cls, Map<String, Object> param) {
		// "1 = 1" lets every condition be appended as " and ...".
		StringBuilder where = new StringBuilder(" where 1 = 1");
		List<Object> args = new ArrayList<>();
		for (Map.Entry<String, Object> entry : param.entrySet()) {
			// Only keys that are writable, simple-typed properties of cls become conditions, so
			// page, rows, startRow, fuzzy and order are skipped, and the SQL text only ever
			// contains names of known properties.
			if (isColumn(BeanUtils.getPropertyDescriptor(cls, entry.getKey()))) {
				String column = column(entry.getKey());
				// Example with fuzzy set: memberName becomes member_name, which ends in name, so
				// Mart is matched as like '%Mart%'. dgnum_list_value does not end in valuen, so it
				// stays an equality match. A % or _ inside the value acts as a wildcard.
				boolean like = null != param.get("fuzzy") && (column.endsWith("name") || column.endsWith("valuen"));
				where.append(" and ").append(column).append(like ? " like ?" : " = ?");
				args.add(like ? "%" + entry.getValue() + "%" : entry.getValue());
			}
		}
		SupQueryResult<T> supQueryResult = new SupQueryResult<>();
		// The count runs before order and limit are appended, so total covers every match while
		// the list holds one page.
		supQueryResult.setTotal(jdbcTemplate.queryForObject("select count(*) from " + table + where, Long.class, args.toArray()));
		if (null != param.get("order")) {
			where.append(" order by ").append(id).append(" desc");
		}
		if (null != param.get("startRow")) {
			where.append(" limit ? offset ?");
			args.add(param.get("rows"));
			args.add(param.get("startRow"));
		}
		supQueryResult.setList(jdbcTemplate.query("select * from " + table + where, new BeanPropertyRowMapper<>(cls), args.toArray()));
		return supQueryResult;
	}

	private boolean isColumn(PropertyDescriptor pd) {
		// Simple value types are primitives, wrappers, String, dates and the like, so the List
		// property is excluded.
		return null != pd && null != pd.getWriteMethod() && BeanUtils.isSimpleValueType(pd.getPropertyType());
	}

	private String column(String property) {
		// Puts an underscore before each capital and lowercases the result. Example:
		// dgnumListValuen becomes dgnum_list_valuen.
		return property.replaceAll("([A-Z])", "_$1").toLowerCase();
	}

	private <T> T first(SupQueryResult<T> supQueryResult) {
		// Null when the query found no row.
		return supQueryResult.getList().isEmpty() ? null : supQueryResult.getList().get(0);
	}

	private HtmlJsonReBean result(int count) {
		// The error result carries the literal text null as its message.
		return count > 0 ? new HtmlJsonReBean("操作成功") : new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
	}
}
