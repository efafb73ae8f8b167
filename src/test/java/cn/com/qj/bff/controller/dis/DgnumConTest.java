/*
 * Drives the dgnum endpoints through MockMvc with a logged-in session, then checks the JSON
 * replies and the rows left in the database. Before every test, signIn adds one channel c1 for
 * tenant t1 and logs in; saved rules and items are expected to copy that channel's member fields.
 * Many tests check that changes reset the channel's release state to 0 and write add, edit or del
 * record rows. The helpers send POST form parameters as name and value pairs and read single
 * values back with JdbcTemplate.
 */
package cn.com.qj.bff.controller.dis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

import com.jayway.jsonpath.JsonPath;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class DgnumConTest {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Shared by every call so the login from signIn carries over; saveDgnumErrors swaps in a fresh
	 * session to drop it.
	 */
	private MockHttpSession session = new MockHttpSession();

	@BeforeEach
	void signIn() throws Exception {
		// Values follow the table's column order; later tests expect channel_type 1, member_name
		// Mart and member_mname Main from this row.
		jdbc.update("insert into dis_channel values ('c1', '1', 1, 'm1', 'Mart', 'mm1', 'Main', 't1')");
		// Logs in as u1 of tenant t1 so the handlers find a UserSession.
		call("/web/login.json", "userCode", "u1", "tenantCode", "t1");
	}

	private ResultActions call(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url).session(session);
		// params alternates names and values; an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	private ResultActions dgnum(String action, String... params) throws Exception {
		return call("/web/dis/dgnum/" + action + ".json", params);
	}

	/** saveDgnum.json, which leaves the channel's release state as it is; answers the new dgnumCode */
	private String save(String... params) throws Exception {
		// Reads the new rule's code from the reply's dataObj.
		return JsonPath.read(dgnum("saveDgnum", params).andReturn().getResponse().getContentAsString(), "$.dataObj");
	}

	private Object value(String sql, Object... args) {
		return jdbc.queryForObject(sql, Object.class, args);
	}

	private Object releaseState() {
		// Has no filter, so it relies on signIn's channel being the only row.
		return value("select channel_release_state from dis_channel");
	}

	private String item(String dgnumCode, String value) {
		// A null dgnumCode is written as the text null, so tests that pass null rely on the rule's
		// code replacing it.
		return "{\"dgnumCode\":\"" + dgnumCode + "\",\"dgnumListType\":\"warehouseCode\",\"dgnumListValue\":\"" + value + "\",\"dgnumListValuen\":\"" + value + "\"}";
	}

	@Test
	void saveDgnumCopiesTheChannel() throws Exception {
		// The request's memberName other is expected to give way to the channel's Mart, and
		// dataState to default to 0; values compare in the select list's order.
		String code = save("channelCode", "c1", "memberName", "other");
		assertEquals(List.of("1", "Mart", "Main", 0, "t1"), jdbc.queryForList(
				"select channel_type, member_name, member_mname, data_state, tenant_code from dis_dgnum where dgnum_code = ?", code).get(0).values().stream().toList());
	}

	@Test
	void saveDgnumByJsonRecordsAndResetsTheChannel() throws Exception {
		dgnum("saveDgnumByJson", "paramStr", "{\"channelCode\":\"c1\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals(0, releaseState());
		assertEquals("Mart", value("select member_name from dis_dgnum"));
		// The add record is expected to have no dgnum_id and the edit record id 5, so the
		// nulls-first order yields add, then edit.
		dgnum("saveDgnumByJson", "paramStr", "{\"channelCode\":\"c1\",\"dgnumId\":5}");
		assertEquals(List.of("add", "edit"), jdbc.queryForList("select dgnum_brecord_flag from dis_dgnum_brecord order by dgnum_id nulls first", String.class));
	}

	@Test
	void saveDgnumErrors() throws Exception {
		// Blank and malformed JSON are both expected to be answered with the message text null.
		dgnum("saveDgnumByJson", "paramStr", " ").andExpect(jsonPath("$.msg").value("null"));
		dgnum("saveDgnumByJson", "paramStr", "{bad").andExpect(jsonPath("$.msg").value("null"));
		// A fresh session has no UserSession, so both save endpoints are expected to refuse, and
		// the count below shows nothing was inserted.
		session = new MockHttpSession();
		dgnum("saveDgnumByJson", "paramStr", "{}").andExpect(jsonPath("$.msg").value("session is null"));
		dgnum("saveDgnum", "channelCode", "c1").andExpect(jsonPath("$.msg").value("session is null"));
		assertEquals(0L, value("select count(*) from dis_dgnum"));
	}

	@Test
	void getAndUpdateDgnum() throws Exception {
		String code = save("channelCode", "c1");
		Object id = value("select dgnum_id from dis_dgnum");
		dgnum("getDgnum", "dgnumId", id.toString()).andExpect(jsonPath("$.dgnumCode").value(code));
		// Only memberName is sent, so member_mname keeps the channel's Main.
		dgnum("updateDgnum", "dgnumId", id.toString(), "memberName", "New").andExpect(jsonPath("$.success").value(true));
		assertEquals(List.of("New", "Main"), jdbc.queryForList("select member_name, member_mname from dis_dgnum").get(0).values().stream().toList());
		// Id 0 matches no row, so the update is expected to fail.
		dgnum("updateDgnum", "dgnumId", "0", "memberName", "New").andExpect(jsonPath("$.success").value(false));
		// The rule was saved in state 0, so the change from old state 1 fails and the change from
		// 0 succeeds.
		dgnum("updateDgnumState", "dgnumId", id.toString(), "dataState", "2", "oldDataState", "1").andExpect(jsonPath("$.success").value(false));
		dgnum("updateDgnumState", "dgnumId", id.toString(), "dataState", "2", "oldDataState", "0").andExpect(jsonPath("$.success").value(true));
		assertEquals(2, value("select data_state from dis_dgnum"));
	}

	@Test
	void deleteDgnum() throws Exception {
		save("channelCode", "c1");
		Object id = value("select dgnum_id from dis_dgnum");
		dgnum("deleteDgnum", "dgnumId", id.toString()).andExpect(jsonPath("$.success").value(true));
		// A delete is expected to remove the row, write a del record and reset the release state.
		assertEquals(List.of(0L, "del", 0), List.of(value("select count(*) from dis_dgnum"), value("select dgnum_brecord_flag from dis_dgnum_brecord"), releaseState()));
		// Deleting the same id again finds no row and fails.
		dgnum("deleteDgnum", "dgnumId", id.toString()).andExpect(jsonPath("$.success").value(false));
	}

	@Test
	void queryDgnumPagesFilterTheTenantFuzzyNewestFirst() throws Exception {
		// Channel c9 has no row, so these rules keep their own member names.
		save("channelCode", "c9", "memberName", "Alpha Mart");
		String second = save("channelCode", "c9", "memberName", "Beta Mart");
		save("channelCode", "c9", "memberName", "Gamma Mart");
		save("channelCode", "c9", "memberName", "Delta Shop");
		// Another tenant's Mart row, expected to be filtered out even though the request names t2.
		jdbc.update("insert into dis_dgnum (dgnum_code, member_name, data_state, tenant_code) values ('x', 'Mart', 0, 't2')");
		// Expected total 3 for Alpha, Beta and Gamma Mart, since Delta Shop lacks Mart. Newest
		// first gives Gamma, Beta, Alpha, and page 2 of rows 1 is Beta, the second save.
		for (String action : List.of("queryDgnumPage", "queryDgnumByGZPage", "queryDgnumByZXPage", "queryDgnumByMDPage")) {
			dgnum(action, "memberName", "Mart", "dataState", "0", "tenantCode", "t2", "page", "2", "rows", "1")
					.andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.list[*].dgnumCode").value(second));
		}
	}

	@Test
	void queryDgnumPageBySSTakesChannelTypeOne() throws Exception {
		String code = save("channelCode", "c1");
		save("channelCode", "c9", "channelType", "2");
		// The c1 rule takes channel type 1 from the channel. channelSort 3 is expected to return
		// only that rule, and channelSort 2 both rules.
		dgnum("queryDgnumPageBySS", "channelSort", "3").andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.list[0].dgnumCode").value(code));
		dgnum("queryDgnumPageBySS", "channelSort", "2").andExpect(jsonPath("$.total").value(2));
	}

	@Test
	void saveDgnumAndDgnumListByJson() throws Exception {
		dgnum("saveDgnumAndDgnumListByJson", "dgnumStr", "{\"channelCode\":\"c1\"}", "dgnumListStr", "[" + item(null, "W1") + "]")
				.andExpect(jsonPath("$.success").value(true));
		// The item was sent with the code text null and is expected to end up with the rule's
		// generated code, member and tenant.
		assertEquals(List.of(value("select dgnum_code from dis_dgnum"), "Mart", "t1"),
				jdbc.queryForList("select dgnum_code, member_name, tenant_code from dis_dgnum_list where dgnum_list_value = 'W1'").get(0).values().stream().toList());
	}

	@Test
	void saveDisDgnumListByJsonTakesTheRule() throws Exception {
		String code = save("channelCode", "c1");
		dgnum("saveDisDgnumListByJson", "paramStr", "[" + item(code, "W1") + "," + item(code, "W2") + "]").andExpect(jsonPath("$.success").value(true));
		// Both items are expected to take member_mname and tenant from rule code, and to get a
		// generated list code.
		assertEquals(2L, value("select count(*) from dis_dgnum_list where member_mname = 'Main' and tenant_code = 't1' and dgnum_list_code is not null"));
		assertEquals(2L, value("select count(*) from dis_dgnum_list_brecord where dgnum_list_brecord_flag = 'add'"));
		assertEquals(0, releaseState());
		// An unknown rule code is expected to be answered with the rule-missing message.
		dgnum("saveDisDgnumListByJson", "paramStr", "[" + item("none", "W3") + "]").andExpect(jsonPath("$.msg").value("所属库存规则为空"));
		dgnum("saveDisDgnumListByJson", "paramStr", "").andExpect(jsonPath("$.msg").value("paramStr is null"));
	}

	@Test
	void getAndUpdateDgnumList() throws Exception {
		// The indexed parameter name binds the first item of the rule's list, which is saved
		// together with the rule.
		String code = save("channelCode", "c1", "disDgnumListDomainList[0].dgnumListValue", "W1");
		Object id = value("select dgnum_list_id from dis_dgnum_list where dgnum_code = ?", code);
		dgnum("getDgnumList", "dgnumListId", id.toString()).andExpect(jsonPath("$.dgnumListValue").value("W1"));
		dgnum("updateDgnumList", "dgnumListId", id.toString(), "dgnumCode", code, "dgnumListValue", "W2").andExpect(jsonPath("$.success").value(true));
		assertEquals(List.of("W2", "edit", 0), List.of(value("select dgnum_list_value from dis_dgnum_list"),
				value("select dgnum_list_brecord_flag from dis_dgnum_list_brecord"), releaseState()));
	}

	@Test
	void deleteDgnumLists() throws Exception {
		String code = save("channelCode", "c1");
		dgnum("saveDisDgnumListByJson", "paramStr", "[" + item(code, "W1") + "," + item(code, "W2") + "," + item(code, "W3") + "," + item(code, "W4") + "]");
		// Set to 1 so the reset caused by the delete below can be seen.
		jdbc.update("update dis_channel set channel_release_state = 1");
		List<Integer> ids = jdbc.queryForList("select dgnum_list_id from dis_dgnum_list order by dgnum_list_id", Integer.class);
		dgnum("deleteDgnumList", "dgnumListId", ids.get(0).toString()).andExpect(jsonPath("$.success").value(true));
		assertEquals(0, releaseState());
		dgnum("deleteDgnumList", "dgnumListId", ids.get(0).toString()).andExpect(jsonPath("$.success").value(false));
		// The ids are passed as one comma-separated parameter.
		dgnum("deleteBatchDgnumList", "dgnumListIdList", ids.get(1) + "," + ids.get(2)).andExpect(jsonPath("$.success").value(true));
		assertEquals(List.of("W4"), jdbc.queryForList("select dgnum_list_value from dis_dgnum_list", String.class));
		// One del record per deleted item: one from the single delete and two from the batch.
		assertEquals(3L, value("select count(*) from dis_dgnum_list_brecord where dgnum_list_brecord_flag = 'del'"));
		dgnum("deleteDgnumListByNumCode", "dgnumCode", code).andExpect(jsonPath("$.success").value(true));
		assertEquals(0L, value("select count(*) from dis_dgnum_list"));
	}

	@Test
	void queryDgnumListPageFilters() throws Exception {
		String code = save("channelCode", "c1");
		dgnum("saveDisDgnumListByJson", "paramStr", "[" + item(code, "W1a") + "," + item(code, "W1b") + "," + item(code, "X1") + "]");
		// rows without page gives startRow 0. W1a and W1b both contain W1, so total is 2, and the
		// single row expected is W1b, the newer one.
		dgnum("queryDgnumListPage", "dgnumListValuen", "W1", "dgnumCode", code, "rows", "1")
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.list[*].dgnumListValue").value("W1b"));
	}

	@Test
	void saveBatchDgnumByJsonTurnsNamesIntoCodes() throws Exception {
		// Fruit is a root with children Apple and Citrus, and Citrus has children Orange and
		// Lemon.
		jdbc.update("insert into rs_classtree values ('F', 'Fruit', null, 'c1', 't1'), ('A', 'Apple', 'F', 'c1', 't1'), ('C', 'Citrus', 'F', 'c1', 't1'),"
				+ " ('O', 'Orange', 'C', 'c1', 't1'), ('L', 'Lemon', 'C', 'c1', 't1')");
		jdbc.update("insert into rs_brand values ('B1', 'Acme', 'c1', 't1')");
		String items = "[{\"dgnumListType\":\"classtreeCode\",\"dgnumListValuen\":\"Fruit\"},"
				+ "{\"dgnumListType\":\"classtreeCode\",\"dgnumListDes\":\"Citrus\",\"dgnumListValuen\":\"Lemon\"},"
				+ "{\"dgnumListType\":\"brandCode\",\"dgnumListValuen\":\"Acme\"}]";
		// r1 sends class and brand names; r2 sends a warehouse item whose value is already a code.
		dgnum("saveBatchDgnumByJson", "paramStr", "[{\"dgnumCode\":\"r1\",\"channelCode\":\"c1\",\"disDgnumListDomainList\":" + items + "},"
				+ "{\"dgnumCode\":\"r2\",\"channelCode\":\"c1\",\"disDgnumListDomainList\":[" + item(null, "W1") + "]}]").andExpect(jsonPath("$.success").value(true));
		// Fruit is expected to expand to its leaf codes A, O and L, the Citrus-Lemon pair to L,
		// and Acme to B1, which sorts to A, B1, L, L, O.
		assertEquals(List.of("A", "B1", "L", "L", "O"), jdbc.queryForList(
				"select dgnum_list_value from dis_dgnum_list where dgnum_code = 'r1' and member_name = 'Mart' order by 1", String.class));
		assertEquals(List.of("W1"), jdbc.queryForList("select dgnum_list_value from dis_dgnum_list where dgnum_code = 'r2'", String.class));
	}

	@Test
	void saveBatchDgnumByJsonErrors() throws Exception {
		// Both an empty string and an empty array are expected to be refused with the message text
		// null.
		dgnum("saveBatchDgnumByJson", "paramStr", "").andExpect(jsonPath("$.msg").value("null"));
		dgnum("saveBatchDgnumByJson", "paramStr", "[]").andExpect(jsonPath("$.msg").value("null"));
	}
}
