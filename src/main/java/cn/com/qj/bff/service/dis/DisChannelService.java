/*
 * Reads and updates dis_channel rows by tenant and channel code through JdbcTemplate.
 */
package cn.com.qj.bff.service.dis;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import cn.com.qj.bff.domain.dis.DisChannelReDomain;

@Service
public class DisChannelService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Returns the first matching row, or null; if several rows match, the database's order decides
	 * which one comes back.
	 */
	public DisChannelReDomain getChannelByCode(String tenantCode, String channelCode) {
		List<DisChannelReDomain> list = jdbcTemplate.query("select * from dis_channel where tenant_code = ? and channel_code = ?",
				new BeanPropertyRowMapper<>(DisChannelReDomain.class), tenantCode, channelCode);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Compare-and-set: the row changes only if its current release state equals oldState, so a
	 * null oldState matches nothing. The update count is not returned, so callers can't tell
	 * whether the change applied.
	 */
	public void updateChannelReleaseStateByCode(String tenantCode, String channelCode, Integer state, Integer oldState) {
		jdbcTemplate.update("update dis_channel set channel_release_state = ? where tenant_code = ? and channel_code = ? and channel_release_state = ?",
				state, tenantCode, channelCode, oldState);
	}
}
