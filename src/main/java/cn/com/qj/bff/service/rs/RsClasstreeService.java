/*
 * Reads one level of a channel's class tree from rs_classtree into RsClassBean rows, matched by
 * column name.
 */
package cn.com.qj.bff.service.rs;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import cn.com.qj.bff.controller.dis.RsClassBean;

@Service
public class RsClasstreeService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** 渠道下某分类的子分类，parentCode为空串时取根分类 */
	public List<RsClassBean> queryClasstreeByParent(String tenantCode, String channelCode, String parentCode) {
		// coalesce turns a null parent code into an empty string, so roots stored with either a
		// null or an empty parent both match an empty parentCode.
		return jdbcTemplate.query("select * from rs_classtree where tenant_code = ? and channel_code = ? and coalesce(classtree_parentcode, '') = ?",
				new BeanPropertyRowMapper<>(RsClassBean.class), tenantCode, channelCode, parentCode);
	}
}
