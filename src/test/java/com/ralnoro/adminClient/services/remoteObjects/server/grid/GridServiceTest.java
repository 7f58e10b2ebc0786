/*
 * Exercises gridService in one session: finding the grid server by class id and caching its
 * properties per session, connecting with encoded, wrong or missing credentials, reading host,
 * queue and job tables as XML, and running actions that change those tables. connect reads the
 * server properties first, because getGridServerInfo stays null until they are read. Table and
 * action calls all take the refId and connId that a connection returns. Missing credentials come
 * back as faults whose extended data names the domain, which domainAsked reads.
 */
package com.ralnoro.adminClient.services.remoteObjects.server.grid;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.testsupport.AmfClient;
import com.ralnoro.testsupport.DestinationTestBase;
import com.ralnoro.util.SasPasswordString;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.messages.ErrorMessage;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class GridServiceTest extends DestinationTestBase {

	/**
	 * Object id of the grid server, with its metadata type suffix.
	 */
	private static final String GRID = "A5AAAAAA.AS000001/ServerComponent";

	GridServiceTest() {
		super("gridService");
	}

	/** A connection as griduser, through the properties of the sample's grid server. */
	private ASObject connect() throws Exception {
		ASObject server = (ASObject) call("getGridMonitorServerProperties", GRID);
		// The password goes through SasPasswordString.encode; the plain "wrong" and a bad encoding
		// later show the other outcomes.
		return (ASObject) call("connectTo3rdPartyGrid", server, "griduser", SasPasswordString.encode("gridpw"), "DefaultAuth");
	}

	private Object table(String operation, ASObject conn) throws Exception {
		// Tables are requested with a language and country, and each reply is an XML string that
		// row parses.
		return call(operation, conn.get("refId"), conn.get("connId"), "en", "US");
	}

	/** The columns (name to "value/type") of the row whose column key has the value. */
	private static Map<String, String> row(Object xml, String key, String value) throws Exception {
		// Walks every Row element; each Column maps its name to its value, with "/type" appended
		// when a type attribute exists, so value 0.35 with type 3 gives "0.35/3".
		NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader((String) xml)))
				.getElementsByTagName("Row");
		for (int i = 0; i < rows.getLength(); i++) {
			Map<String, String> columns = new HashMap<String, String>();
			NodeList c = ((Element) rows.item(i)).getElementsByTagName("Column");
			for (int j = 0; j < c.getLength(); j++) {
				Element e = (Element) c.item(j);
				columns.put(e.getAttribute("name"), e.getAttribute("value") + (e.hasAttribute("type") ? "/" + e.getAttribute("type") : ""));
			}
			// A row matches when the key column is the value itself or the value followed by a
			// type, so "gridnode1" matches "gridnode1/0". Every row must have the key column, or
			// get returns null and this line throws; null is returned when no row matches.
			if (columns.get(key).startsWith(value + "/") || columns.get(key).equals(value))
				return columns;
		}
		return null;
	}

	@Test
	void findsTheGridServerOfTheRepositoryAndKeepsItPerSession() throws Exception {
		// getClassId is true only for the grid server's id.
		assertEquals(Boolean.TRUE, call("getClassId", "A5AAAAAA.AS000001"));
		assertEquals(Boolean.FALSE, call("getClassId", "A5AAAAAA.AS000002"));
		// Nothing is cached yet, because this session has not read the properties.
		assertNull(call("getGridServerInfo", GRID));
		ASObject server = (ASObject) call("getGridMonitorServerProperties", GRID);
		assertEquals("localhost", server.get("host"));
		assertEquals(1976, server.get("port"));
		assertEquals("Grid Vendor", server.get("provider"));
		// A server with no domain configured gives an empty string, not null.
		assertEquals("", server.get("authDomain"));
		assertEquals("localhost", ((ASObject) call("getGridServerInfo", GRID)).get("host"));
		assertEquals(1976, ((ASObject) call("refreshGridServerInfo", GRID)).get("port"));
		// A second connection is another session, so it has no cached info.
		AMFConnection other = amf();
		try {
			assertNull(AmfClient.remoting(other, "gridService", "getGridServerInfo", GRID));
		} finally {
			other.close();
		}
	}

	@Test
	void connectsWithAnEncodedPasswordAndReportsEachKindOfFailure() throws Exception {
		ASObject conn = connect();
		assertEquals("griduser", conn.get("userId"));
		assertNull(conn.get("error"));
		ASObject server = (ASObject) call("getGridServerInfo", GRID);
		// A refused password gives a normal reply with an error text and no connId, not a fault.
		ASObject refused = (ASObject) call("connectTo3rdPartyGrid", server, "griduser", "wrong", "DefaultAuth");
		assertTrue(((String) refused.get("error")).contains("refused the user griduser"));
		assertNull(refused.get("connId"));
		// An undecodable password, a wrong port and an unknown provider each fault with a
		// different exceptionReason in the root cause.
		assertEquals(4, ((ASObject) ((ErrorMessage) call("connectTo3rdPartyGrid", server, "griduser", "{b64}*", "DefaultAuth")).rootCause).get("exceptionReason"));
		server.put("port", 1977);
		assertEquals(5, ((ASObject) ((ErrorMessage) call("connectTo3rdPartyGrid", server, "griduser", "gridpw", "DefaultAuth")).rootCause).get("exceptionReason"));
		server.put("provider", "Other Vendor");
		assertEquals(2, ((ASObject) ((ErrorMessage) call("connectTo3rdPartyGrid", server, "griduser", "gridpw", "DefaultAuth")).rootCause).get("exceptionReason"));

		// Once the connection is closed, its tables give null.
		call("closeGridConnection", conn.get("refId"), conn.get("connId"));
		assertNull(table("getGridJobSubmitTimes", conn));
	}

	@Test
	void withoutAnIdentityForTheGridsDomainTheClientIsAskedForCredentialsThenConnects() throws Exception {
		// This grid server names its own domain, GridAuth, along with option and module settings.
		String withDomain = "A5AAAAAA.AS000104/ServerComponent";
		ASObject server = (ASObject) call("getGridMonitorServerProperties", withDomain);
		assertEquals("GridAuth", server.get("authDomain"));
		assertEquals("timeout=30", server.get("option"));
		assertEquals("gridmodule", server.get("module"));
		// the client's credential updater installs the handler that asks for missing credentials
		AmfClient.remoting(amf, "credentialUpdaterService", "setPrimaryStickyFlag", null, true);
		// Without an identity in GridAuth the call faults and asks for that domain.
		assertEquals("GridAuth", domainAsked(call("getGridConnection", withDomain)));
		AmfClient.remoting(amf, "credentialUpdaterService", "addIdentity", "griduser", SasPasswordString.encode("wrong"), "GridAuth");
		// A wrong password is not kept, and the client is asked again.
		assertEquals("GridAuth", domainAsked(call("getGridConnection", withDomain)), "a wrong password is asked again");
		AmfClient.remoting(amf, "credentialUpdaterService", "addIdentity", "griduser", SasPasswordString.encode("gridpw"), "GridAuth");
		ASObject conn = (ASObject) call("getGridConnection", withDomain);
		assertNull(conn.get("error"));
		// refreshGridObject keeps the same user on the connection.
		ASObject again = (ASObject) call("refreshGridObject", conn.get("refId"), conn.get("connId"), withDomain);
		assertEquals("griduser", again.get("userId"));
		// another user: the identity goes, and the client is asked again
		assertEquals("GridAuth", domainAsked(call("changeUserID", again.get("refId"), again.get("connId"), withDomain, "griduser")));
		AmfClient.remoting(amf, "credentialUpdaterService", "addIdentity", "griduser", SasPasswordString.encode("gridpw"), "GridAuth");
		// The first call removes the stored identity and returns true; the second finds none and
		// asks for credentials.
		assertEquals(Boolean.TRUE, call("removeCurrentUser", "GridAuth", "griduser"));
		assertEquals("GridAuth", domainAsked(call("removeCurrentUser", "GridAuth", "griduser")));
	}

	@Test
	void credentialsGivenInTheMetadataServersDomainAreTriedAfterTheUsersOwnIdentity() throws Exception {
		call("getGridMonitorServerProperties", GRID);
		// This grid server has no domain of its own, and the connection asks for DefaultAuth; an
		// identity added there lets the next call connect.
		assertEquals("DefaultAuth", domainAsked(call("getGridConnection", GRID)));
		AmfClient.remoting(amf, "credentialUpdaterService", "addIdentity", "griduser", SasPasswordString.encode("gridpw"), "DefaultAuth");
		assertEquals("griduser", ((ASObject) call("getGridConnection", GRID)).get("userId"));
	}

	private static Object domainAsked(Object fault) {
		// The fault must be an ErrorMessage, and its extendedData is read as a map.
		return ((Map<?, ?>) ((ErrorMessage) fault).extendedData).get("authDomain");
	}

	@Test
	void tablesShowHostsQueuesAndJobsWithTheirColumnTypes() throws Exception {
		ASObject conn = connect();
		Object hosts = table("getGridHosts", conn);
		// Host Name is the default column of the hosts table.
		assertTrue(((String) hosts).contains("<DefaultColumn name=\"Host Name\"/>"));
		Map<String, String> node1 = row(hosts, "Host Name", "gridnode1");
		assertEquals("0.35/3", node1.get("Load"));
		assertEquals("8/1", node1.get("Max Jobs"));
		assertEquals("Open:Active/0", row(table("getGridQueue", conn), "Queue Name", "normal").get("Status"));
		Map<String, String> job = row(table("getGridJobs", conn), "Job ID", "1001");
		// Submit Time and CPU Time each carry their own column type after the slash.
		assertEquals("1765760400000/2", job.get("Submit Time"));
		assertEquals("0/4", job.get("CPU Time"));
		// The ampersand arrives unescaped once the XML is parsed.
		assertEquals("report & mail/0", row(table("getGridJobs", conn), "Job ID", "1002").get("Job Name"));
		Map<String, String> pending = row(table("getGridJobSubmitTimes", conn), "Job Name", "report & mail");
		// A pending job has no host, shown as the text "null", and its Submit Time has no type;
		// its Start Time comes later than its Submit Time.
		assertEquals("null", pending.get("Job Host"));
		assertEquals("1765764000000", pending.get("Submit Time"));
		assertTrue(Long.parseLong(pending.get("Start Time")) > 1765764000000L);
	}

	@Test
	void actionsOfHostsQueuesAndJobsChangeWhatTheTablesShow() throws Exception {
		ASObject conn = connect();
		Object ref = conn.get("refId"), id = conn.get("connId");
		// Column and value match regardless of case, so "host name" and "GRIDNODE2" find
		// gridnode2; the third argument is 0 for hosts, 1 for queues and 2 for jobs in these
		// calls.
		Object[] hostActions = (Object[]) call("getGridActionInfoArray", "host name", "GRIDNODE2", 0, ref, id);
		assertEquals("Close", ((ASObject) hostActions[0]).get("name"));
		// A performed action comes back as it was given.
		assertEquals(hostActions[0], call("performGridAction", "Host Name", "gridnode2", 0, hostActions[0], ref, id));
		assertEquals("closed_Adm/0", row(table("getGridHosts", conn), "Host Name", "gridnode2").get("Status"));
		// Closing an already closed host faults; the first action fetched again then puts the host
		// back to ok.
		assertEquals(0, ((ASObject) ((ErrorMessage) call("performGridAction", "Host Name", "gridnode2", 0, hostActions[0], ref, id)).rootCause).get("exceptionReason"));
		call("performGridAction", "Host Name", "gridnode2", 0, ((Object[]) call("getGridActionInfoArray", "Host Name", "gridnode2", 0, ref, id))[0], ref, id);
		assertEquals("ok/0", row(table("getGridHosts", conn), "Host Name", "gridnode2").get("Status"));

		Object[] queueActions = (Object[]) call("getGridActionInfoArray", "Queue Name", "night", 1, ref, id);
		call("performGridAction", "Queue Name", "night", 1, queueActions[0], ref, id);
		assertEquals("Closed:Active/0", row(table("getGridQueue", conn), "Queue Name", "night").get("Status"));

		Object[] jobActions = (Object[]) call("getGridActionInfoArray", "Job ID", "1003", 2, ref, id);
		assertEquals("Suspend", ((ASObject) jobActions[0]).get("name"));
		assertEquals("Kill", ((ASObject) jobActions[1]).get("name"));
		// The second job action, Kill, leaves the job with EXIT status in the submit-times table.
		call("performGridAction", "Job ID", "1003", 2, jobActions[1], ref, id);
		Map<String, String> killed = row(table("getGridJobSubmitTimes", conn), "Job Name", "model_scoring");
		assertEquals("EXIT", killed.get("Job Status"));

		// A host with no actions gives an array holding the single string "0"; an unknown host
		// gives null and does not appear in the table.
		assertArrayEquals(new Object[] { "0" }, (Object[]) call("getGridActionInfoArray", "Host Name", "gridnode3", 0, ref, id));
		assertNull(call("getGridActionInfoArray", "Host Name", "nosuchnode", 0, ref, id));
		assertFalse(((String) table("getGridHosts", conn)).contains("nosuchnode"));
	}
}
