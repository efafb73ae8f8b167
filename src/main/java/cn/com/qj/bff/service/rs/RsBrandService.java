/*
 * Lists a channel's brands as name and code column maps for one tenant; ResComCon.getRsBrandAll
 * turns them into a name-to-code map.
 */
package cn.com.qj.bff.service.rs;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class RsBrandService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public List<Map<String, Object>> queryBrandList(String tenantCode, String channelCode) {
		return jdbcTemplate.queryForList("select brand_name, brand_code from rs_brand where tenant_code = ? and channel_code = ?", tenantCode, channelCode);
	}
}
