/*
 * Exercises resultSetViewService over one session shared by all tests: opening a table or a
 * stored-process table gives a result set id, and paging, columns, scalar and batch queries,
 * search, refresh, holding, closing and releasing all take that id. The operator manager's
 * configuration is shared by the whole run, so the checking interval is shortened before
 * connecting, and a test that changes lifetimes sets them back. Queries name the table by its
 * object id between {!@#} markers.
 */
package com.ralnoro.adminClient.services.resultset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.adminClient.services.resultset.context.ResultSetConfiguration;
import com.ralnoro.adminClient.services.resultset.impl.ResultSetOperatorManager;
import com.ralnoro.testsupport.AmfClient;
import com.ralnoro.testsupport.ServerTestBase;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.messages.ErrorMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class ResultSetViewServiceTest extends ServerTestBase {

	/**
	 * Object id of the cars table: twelve rows with the columns MAKE, MODEL, PRICE and MODEL_YEAR.
	 */
	static final String CARS = "A5AAAAAA.RV000010";
	static final String ALL = "select * from {!@#}" + CARS + "{!@#}";
	/**
	 * One connection for all tests, opened in connect and closed in close, so every test's result
	 * sets live in the same session.
	 */
	static AMFConnection amf;

	@BeforeAll
	static void connect() throws Exception {
		// the daemon that drops released result sets checks every 100 ms instead of 20 s
		ResultSetOperatorManager.getInstance().getConfiguration().setTimeUnit("millisecond");
		ResultSetOperatorManager.getInstance().getConfiguration().setIntervalForChecking(100);
		amf = amf();
	}

	@AfterAll
	static void close() {
		amf.close();
	}

	static Object call(String operation, Object... args) throws Exception {
		return AmfClient.remoting(amf, "resultSetViewService", operation, args);
	}

	static String open(String sql) throws Exception {
		// Opens the query with the fixed arguments 100, 300 and "en", and returns only the result
		// set id.
		ASObject info = (ASObject) call("prepareTableData", CARS, sql, 100, 300, "en");
		return (String) info.get("resultSetInfoID");
	}

	static List<Object> values(Object dto) {
		// values is the page flattened row by row, four values per row for ALL.
		return new ArrayList<Object>((List<?>) ((ASObject) dto).get("values"));
	}

	static String fault(Object reply) {
		return ((ErrorMessage) reply).faultString;
	}

	@Test
	void openingATableGivesItsLibraryAndNameAndPagesTheQueryRows() throws Exception {
		// This overload also takes a country and a trailing null.
		ASObject info = (ASObject) call("prepareTableData", CARS, ALL, 100, 300, "en", "US", null);
		assertEquals("CARSLIB", info.get("library"));
		assertEquals("CARS", info.get("tableName"));
		String id = (String) info.get("resultSetInfoID");
		assertTrue(id.endsWith(".CARSLIB.CARS"), id);
		// Anchor 3 and count 2 give rows 3 and 4: eight values, two rows of four columns.
		ASObject page = (ASObject) call("getTableData", id, 3, 2, "p");
		assertEquals(Arrays.asList("Toyota", "Corolla", "20000.0", "2019", "Toyota", "Camry", "26000.0", "2021"), values(page));
		assertEquals(3, page.get("anchor"));
		// From row 10 with a count of 5, only rows 10 and 11 exist among the twelve, so rowCount
		// is 2.
		assertEquals(2, ((ASObject) call("getTableData", id, 10, 5, "end")).get("rowCount"));
		assertTrue(fault(call("prepareTableData", "A5AAAAAA.NOSUCHID", ALL, 100, 300, "en")).contains("does not exist"));
	}

	@Test
	void columnsOfTheTableComeFromTheRepositoryAndOfAQueryFromItsResult() throws Exception {
		String id = open(ALL);
		List<String> names = new ArrayList<String>();
		// Each column as name:group:label; for the table, the labels come from the repository.
		for (Object c : (List<?>) call("getTableColumn", id))
			names.add(((ASObject) c).get("columnName") + ":" + ((ASObject) c).get("columnTypeGroup") + ":" + ((ASObject) c).get("columnLabel"));
		assertEquals(Arrays.asList("MAKE:Character:Maker", "MODEL:Character:Model", "PRICE:Numeric:Price in dollars",
				"MODEL_YEAR:Numeric:Model year"), names);
		// For a query the columns come from its result, so the computed N appears second and is
		// numeric.
		List<?> query = (List<?>) call("getTableColumn", id, "select MAKE, count(*) N from {!@#}" + CARS + "{!@#} group by MAKE");
		assertEquals("N", ((ASObject) query.get(1)).get("columnName"));
		assertEquals("Numeric", ((ASObject) query.get(1)).get("columnTypeGroup"));
		assertTrue(fault(call("getTableColumn", "no-such-id")).contains("no open result set with the ID no-such-id"));
	}

	@Test
	void scalarAndBatchQueriesRunOnTheTableEachCommandWithItsOwnResult() throws Exception {
		String id = open(ALL);
		// The count reply is a Number of unspecified width, so it is read as a long.
		assertEquals(12L, ((Number) call("executeScalar", id, "select count(*) from {!@#}" + CARS + "{!@#}")).longValue());
		ASObject good = new ASObject(SqlCommandParameter.class.getName());
		good.put("sql", "select MODEL from {!@#}" + CARS + "{!@#} where MAKE = 'Ford' order by PRICE");
		good.put("maxRowCount", 2);
		good.put("info", "q1");
		ASObject bad = new ASObject(SqlCommandParameter.class.getName());
		bad.put("sql", "select NOPE from {!@#}" + CARS + "{!@#}");
		bad.put("maxRowCount", 5);
		bad.put("info", "q2");
		// Each command runs on its own: a bad one gives exceptionMsg in its own result instead of
		// failing the batch, and info comes back with each result so replies can be matched.
		List<?> results = (List<?>) call("executeBatchSqlCommand", id, new Object[] { good, bad }, false);
		// maxRowCount 2 caps the Ford models, cheapest first, at two.
		assertEquals(Arrays.asList("Fiesta", "Focus"), values(results.get(0)));
		assertEquals("q1", ((ASObject) results.get(0)).get("info"));
		assertEquals("Cannot create the result set.", ((ASObject) results.get(1)).get("exceptionMsg"));
		assertEquals("q2", ((ASObject) results.get(1)).get("info"));
		// One command over 10,000 rows faults the whole batch.
		bad.put("maxRowCount", 10001);
		assertTrue(fault(call("executeBatchSqlCommand", id, new Object[] { good, bad }, false)).contains("10,000"));
	}

	static Object search(String id, String text, int anchor, String mode, String trim, String direction) throws Exception {
		// Searches the MODEL column; the numbers 5 and 3 are the same in every call here.
		return call("search", id, text, anchor, 5, 3, Arrays.asList("MODEL"), true, mode, trim, direction, "s");
	}

	@Test
	void searchFindsThePageOfTheFirstMatchInEitherDirection() throws Exception {
		String id = open(ALL);
		// row 5 holds " Prius ", with spaces around
		assertEquals(5, ((ASObject) search(id, "prius", 0, "Exact", "TrimLeadingAndTrailing", "Down")).get("anchor"));
		// Without trimming, "prius" does not equal " Prius ", so the search misses: anchor 15 and
		// no values.
		ASObject missed = (ASObject) search(id, "prius", 0, "Exact", "Empty", "Down");
		assertEquals(15, missed.get("anchor"));
		assertNull(missed.get("values"));
		// Trimming only the leading space leaves "Prius ", which matches "prius " apart from case.
		assertEquals(5, ((ASObject) search(id, "prius ", 0, "Exact", "TrimLeadingSpace", "Down")).get("anchor"));
		// Anchors land on 0, 5, 10 or 15 in these searches.
		assertEquals(10, ((ASObject) search(id, "60", 0, "Contained", "Empty", "Down")).get("anchor"));
		assertEquals(0, ((ASObject) search(id, "MUS", 10, "AtBegin", "Empty", "Up")).get("anchor"));
		assertEquals(15, ((ASObject) search(id, "ustang", 0, "AtBegin", "Empty", "Down")).get("anchor"));
		assertTrue(fault(search(id, "x", 0, "Sideways", "Empty", "Up")).contains("No such search match mode"));
		// Larger numeric arguments make the call fault with the 100,000 limit.
		assertTrue(fault(call("search", id, "x", 0, 1000, 101, Arrays.asList("MODEL"), true, "Exact", "Empty", "Up", "s")).contains("100,000"));
	}

	@Test
	void refreshRunsTheNewQueryOverTheSameResultSet() throws Exception {
		String id = open(ALL);
		// Same id, new query: the rows behind the result set are replaced.
		call("refreshSqlCommand", id, "select * from {!@#}" + CARS + "{!@#} where PRICE > 30000 or MAKE = 'Volvo'", 100);
		ASObject page = (ASObject) call("getTableData", id, 0, 10, "r");
		// Three cars match the new query, with Mustang second.
		assertEquals(3, page.get("rowCount"));
		assertEquals("Mustang", values(page).get(1));
		assertTrue(fault(call("getTableData", id, 0, 10001, "r")).contains("10,000"));
	}

	@Test
	void aClosedOrReleasedResultSetIsGoneAndHoldingStaysWithinItsLimits() throws Exception {
		String id = open(ALL);
		// The hold is clamped: 60 rises to 180 and 100000 falls to 900.
		assertEquals(180, call("holdResultSet", id, 60));
		assertEquals(900, call("holdResultSet", id, 100000));
		// Close gives 1 the first time and -1 once the id is gone.
		assertEquals(1, call("closeResultSet", id));
		assertEquals(-1, call("closeResultSet", id));
		assertTrue(fault(call("getTableData", id, 0, 5, "c")).contains("no open result set with the ID " + id));
		String released = open(ALL);
		// Release does not drop the result set at once; the checker does, so the loop polls up to
		// 50 times at 100 ms until a call faults.
		assertEquals(1, call("releaseResultSet", released));
		Object reply = null;
		for (int i = 0; i < 50 && !(reply instanceof ErrorMessage); i++) {
			Thread.sleep(100);
			reply = call("executeScalar", released, "select 1");
		}
		assertTrue(fault(reply).contains("no open result set"));
	}

	@Test
	void anExpiredResultSetIsGoneOnceItsCachedParametersExpireToo() throws Exception {
		ResultSetConfiguration c = ResultSetOperatorManager.getInstance().getConfiguration();
		// Lifetimes are shortened so expiry happens within the polling loop.
		c.setMinLifeTime(1);
		c.setCachedItemLifetime(1);
		c.setIntervalForCheckingCachedItems(100);
		try {
			String id = open(ALL);
			// With the shortened minimum, a hold of 0 is no longer raised and returns 0.
			assertEquals(0, call("holdResultSet", id, 0));
			// until then a call on the id reopens the result set from its cached parameters
			Object reply = null;
			for (int i = 0; i < 50 && !(reply instanceof ErrorMessage); i++) {
				Thread.sleep(200);
				reply = call("executeScalar", id, "select 1");
			}
			assertTrue(fault(reply).contains("no open result set"));
		} finally {
			// Restored even when the test fails, because the configuration stays changed for the
			// tests that run later.
			c.setMinLifeTime(180000);
			c.setCachedItemLifetime(86400000);
			c.setIntervalForCheckingCachedItems(3600000);
		}
	}

	static Document make(String make) throws Exception {
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// Builds a parameters element holding one make element whose text is the given make.
		d.appendChild(d.createElement("parameters")).appendChild(d.createElement("make")).setTextContent(make);
		return d;
	}

	@Test
	void aStoredProcessMakesTheTableTheViewerReads() throws Exception {
		// The table name is given directly, so the reply names it and carries no library.
		ASObject info = (ASObject) call("prepareSTPTableData", "A5AAAAAA.RV000020", "WORK.TOYOTAS", make("Toyota"),
				"select MODEL from {!@#}x{!@#}", 100, 300, "en");
		assertEquals("WORK.TOYOTAS", info.get("tableName"));
		assertNull(info.get("library"));
		ASObject page = (ASObject) call("getTableData", info.get("resultSetInfoID"), 0, 10, "stp");
		// Only the MODEL values of the Toyota rows, with the spaces of " Prius " kept.
		assertEquals(Arrays.asList("Corolla", " Prius ", "Camry"), values(page));
		// a parameter whose name is no macro variable name is refused before any code runs
		Document bad = make("Ford");
		bad.renameNode(bad.getDocumentElement().getFirstChild(), null, "bad-name");
		assertTrue(fault(call("prepareSTPTableData", "A5AAAAAA.RV000020", "WORK.T", bad, "select * from {!@#}x{!@#}", 100, 300, "en"))
				.startsWith("Cannot connect to the data source."));
	}

	@Test
	void aUserWithoutALoginInTheComputeServersDomainIsAskedForCredentialsThenGoesOn() throws Exception {
		// Set before amf() so this second connection signs in as analyst.
		System.setProperty("signin.user", "analyst");
		AMFConnection analyst = amf();
		try {
			Object reply = AmfClient.remoting(analyst, "resultSetViewService", "prepareSTPTableData", "A5AAAAAA.RV000020", "WORK.T",
					make("Ford"), "select * from {!@#}x{!@#}", 100, 300, "en");
			// The fault detail and authDomain tell the client which credentials to ask for.
			assertEquals("Additional Credentials required", ((ErrorMessage) reply).faultDetail);
			assertEquals("DefaultAuth", ((ErrorMessage) reply).extendedData.get("authDomain"));
			// the client gives them, and the same call goes through
			AmfClient.remoting(analyst, "credentialUpdaterService", "addIdentity", "sasdemo", "sasdemo-pw", "DefaultAuth");
			ASObject info = (ASObject) AmfClient.remoting(analyst, "resultSetViewService", "prepareSTPTableData", "A5AAAAAA.RV000020", "WORK.T",
					make("Ford"), "select * from {!@#}x{!@#}", 100, 300, "en");
			assertNotNull(info.get("resultSetInfoID"));
		} finally {
			System.clearProperty("signin.user");
			analyst.close();
		}
	}

	@Test
	void givenCredentialsThatAreNoLoginOfTheDomainOpenNoWorkspace() throws Exception {
		// adminuser has a Login of its own in DefaultAuth; the credentials given there are the ones tried
		AMFConnection admin = amf();
		try {
			// The identity added in DefaultAuth opens no workspace, so the call faults asking for
			// DefaultAuth again.
			AmfClient.remoting(admin, "credentialUpdaterService", "addIdentity", "sasdemo", "not-the-password", "DefaultAuth");
			Object reply = AmfClient.remoting(admin, "resultSetViewService", "prepareSTPTableData", "A5AAAAAA.RV000020", "WORK.T",
					make("Ford"), "select * from {!@#}x{!@#}", 100, 300, "en");
			assertEquals("DefaultAuth", ((ErrorMessage) reply).extendedData.get("authDomain"));
		} finally {
			admin.close();
		}
	}
}
