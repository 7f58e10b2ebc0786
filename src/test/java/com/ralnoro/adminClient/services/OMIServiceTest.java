/*
 * Calls OMIService as "analyst" through ObjectServiceTest.callAs. createSession returns a session
 * string that every later query passes back and that stops working after logout. Replies are XML
 * strings. Failures come back as <error> text rather than faults, and a failed createSession gives
 * an empty string.
 */
package com.ralnoro.adminClient.services;

import static com.ralnoro.adminClient.services.ObjectServiceTest.callAs;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.testsupport.ServerTestBase;

import org.junit.jupiter.api.Test;

/** Metadata queries through the query templates and style sheets. */
class OMIServiceTest extends ServerTestBase {

	/**
	 * Every repository listing must contain this Foundation element.
	 */
	static final String FOUNDATION = "<repository id=\"A0000001.A5AAAAAA\" name=\"Foundation\" description=\"Foundation repository\"/>";

	static Object omi(String operation, Object... args) throws Exception {
		return callAs("analyst", false, "OMIService", operation, args);
	}

	static void assertRepositories(Object xml) {
		// The reply must be a String that starts with <repositories> and holds the Foundation
		// entry. The reply text becomes the failure message.
		assertTrue(((String) xml).startsWith("<repositories>") && ((String) xml).contains(FOUNDATION), (String) xml);
	}

	@Test
	void aSessionQueriesTheServerUntilLogout() throws Exception {
		String session = (String) omi("createSession", "localhost", 8561, "adminuser", "adminpw1");
		assertTrue(session.startsWith("ServiceSession"), session);
		assertRepositories(omi("getRepositories", session));
		String types = (String) omi("getOMRTypesAvailable", session, "<parameters><ns>SAS</ns></parameters>");
		assertTrue(types.startsWith("<types><type id=\"AccessControlEntry\"/>") && types.contains("<type id=\"ClassifierMap\"/>"), types);
		assertEquals("<error>Unknown namespace Other</error>", omi("getOMRTypesAvailable", session, "<parameters><ns>Other</ns></parameters>"));
		// request runs a query file and formats it with a style sheet, both given as paths.
		assertRepositories(omi("request", session, "<parameters/>", "xml/GetRepositories.xml", "styles/flexrepselector.xsl"));
		assertEquals("<error>No query file or style sheet xml/none.xml</error>", omi("request", session, "<parameters/>", "xml/none.xml", "styles/flextypelist.xsl"));
		omi("logout", session);
		// After logout, the same session string reports that it is not connected.
		assertEquals("<error>Not connected to the metadata server</error>", omi("getRepositories", session));
	}

	@Test
	void aSessionNeverGivenIsNotConnected() throws Exception {
		// The empty string that a failed createSession returns still works as a session argument
		// and reports no connection.
		String none = (String) omi("createSession", "localhost", 8561, "adminuser", "wrong");
		assertEquals("<error>Not connected to the metadata server</error>", omi("getRepositories", none));
	}

	@Test
	void anEmptyPasswordReusesTheSignedInUsersConnection() throws Exception {
		// With an empty password, the host, port and user don't matter, since a bogus host and
		// user still list repositories.
		String session = (String) omi("createSession", "otherhost", 1, "nobody", "");
		assertRepositories(omi("getRepositories", session));
	}

	@Test
	void aWrongPasswordOrServerGivesNoSession() throws Exception {
		assertEquals("", omi("createSession", "localhost", 8561, "adminuser", "wrong"));
		// A wrong host with the right password gets no session, so the reuse applies only to the
		// empty password.
		assertEquals("", omi("createSession", "otherhost", 8561, "adminuser", "adminpw1"));
		assertTrue(((String) omi("createSession", "localhost", 8561, "analyst", "analystpw1")).startsWith("ServiceSession"));
	}
}
