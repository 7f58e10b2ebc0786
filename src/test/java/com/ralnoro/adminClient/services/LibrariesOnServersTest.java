/*
 * Tests drive the libraryService destination through the base class's call(), which returns
 * decoded ASObjects, arrays or ErrorMessage faults. Most tests open an object with
 * getLibraryObject, createNewLibrary or createNewServer, work through the uid it returns, and end
 * with unloadLibraryObject. savedSalesLibrary chains the steps for a saved library: template tree,
 * create, options page, validate, move data to store, assign servers, persist and unload. type and
 * field unpack faults and result arrays. Names built from System.nanoTime keep saved objects
 * distinct from run to run.
 */
package com.ralnoro.adminClient.services;

import static com.ralnoro.adminClient.services.LibraryServiceTest.uid;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.testsupport.AmfClient;
import com.ralnoro.testsupport.DestinationTestBase;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.messages.ErrorMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The libraryService jobs on servers: assigned servers, database libraries, servers, tables, home folder. */
class LibrariesOnServersTest extends DestinationTestBase {

	/**
	 * Ids carry a type suffix after the slash; getLoginList returns null when given an id without
	 * one.
	 */
	static final String APP_SERVER = "A5AAAAAA.BX000001/ServerContext";
	static final String DB_SERVER = "A5AAAAAA.AS000021/ServerComponent";
	static final String DB_CONNECTION = "A5AAAAAA.AS000022/SASClientConnection";

	static final String WAREHOUSE = "A5AAAAAA.LL000004/SASLibrary";

	/**
	 * Passes the destination name to the base class for the calls these tests make.
	 */
	LibrariesOnServersTest() {
		super("libraryService");
	}


	/**
	 * Fails the test unless the reply is an ErrorMessage, then reads "_type" from its rootCause,
	 * e.g. "ERR_INVALIDNAME"; a rootCause that is not an ASObject throws ClassCastException.
	 */
	static String type(Object fault) {
		assertTrue(fault instanceof ErrorMessage, "expected a fault, got " + fault);
		return (String) ((ASObject) ((ErrorMessage) fault).rootCause).get("_type");
	}

	/**
	 * Keeps element order, so assertions on the list also check order; an element without the key
	 * adds the string "null".
	 */
	static List<String> field(Object array, String name) {
		List<String> values = new ArrayList<String>();
		for (Object o : (Object[]) array)
			values.add(String.valueOf(((ASObject) o).get(name)));
		return values;
	}

	/** A new library of the /sales directory in the folder, assigned to the application server and saved. */
	String savedSalesLibrary(String name, String libref) throws Exception {
		// The result is unused; the tree is fetched ahead of createNewLibrary here and in the
		// other tests that create objects.
		call("getResourceTemplatesTree", "Library");
		String uid = uid(call("createNewLibrary", "Library", name, "A5AAAAAA.LX000001", "A5AAAAAA.LF000003"));
		// An unsaved library has no LIBNAME statement yet, so null is expected.
		assertNull(call("genLibnameStatement", uid), "no statement for an unsaved library");
		String page = (String) ((ASObject) call("getLibraryOptionsPage", uid)).get("_xmlUI");
		// Because of (?s) and the greedy leading .*, this keeps the digits of the last Customizer
		// component's id; with no match replaceAll returns the whole page unchanged.
		String view = page.replaceAll("(?s).*<component id='(\\d+)' type=\"Customizer\".*", "$1");
		// The values are flat triples of component id, property name and value; the targetPaths
		// value joins the path and the directory id with "|||".
		call("PropertiesPropertyView_validate", uid, view,
				new Object[] { view, "libref", libref, view, "engine", "BASE", view, "targetPaths", "/sales|||A5AAAAAA.LD000001/Directory|||" });
		call("PropertiesPropertyView_moveDataToStore", uid, view);
		// An empty array means the assignment raised no errors.
		assertArrayEquals(new Object[0], (Object[]) call("setLibraryAssignedServers", uid, new String[] { APP_SERVER }));
		ASObject saved = (ASObject) call("doLibraryPersisting", 31, uid);
		assertEquals(Arrays.asList(APP_SERVER), field(saved.get("_assignedServers"), "_fqid"));
		call("unloadLibraryObject", uid);
		// Cuts the type suffix, e.g. "A5AAAAAA.LL000004/SASLibrary" gives its first 17 characters
		// "A5AAAAAA.LL000004"; callers append "/SASLibrary" again to reopen it.
		return ((String) saved.get("_fqid")).substring(0, 17);
	}

	@Test
	void assignedServersAreKeptOnSaveButNotUnderANameTheServerHasAlready() throws Exception {
		String id = savedSalesLibrary("Assigned " + System.nanoTime(), "ASSIGNED");
		// Reopening from the stored id shows that the assignment and the libname survived
		// persisting.
		ASObject again = (ASObject) call("getLibraryObject", 31, id + "/SASLibrary", null);
		assertEquals(Arrays.asList(APP_SERVER), field(again.get("_assignedServers"), "_fqid"));
		// The statement is built from the libref, the engine and the target path set in
		// savedSalesLibrary.
		assertEquals("LIBNAME ASSIGNED BASE \"/sales\";", ((ASObject) again.get("_libnameInfo")).get("_libname"));
		call("unloadLibraryObject", uid(again));
		// "Monthly Sales" is already a library of the application server
		String uid = uid(call("createNewLibrary", "Library", "Monthly Sales", "A5AAAAAA.LX000001", "A5AAAAAA.LF000003"));
		// The assignment is refused with a fault, not an error list, because the server already
		// has a library of that name.
		assertEquals("ERR_INVALIDNAME", type(call("setLibraryAssignedServers", uid, new String[] { APP_SERVER })));
		call("unloadLibraryObject", uid);
	}

	@Test
	void aDatabaseLibrarysServerConnectionsLoginsAndLibnamePage() throws Exception {
		ASObject warehouse = (ASObject) call("getLibraryObject", 31, WAREHOUSE, null);
		assertEquals(true, warehouse.get("_isDBMSLibname"));
		String uid = uid(warehouse);
		// Switching the library's server returns that server's connections.
		ASObject onServer = (ASObject) call("onDBMSLibraryOnServerChanged", uid, DB_SERVER);
		assertEquals(Arrays.asList(DB_CONNECTION), field(onServer.get("_connectionObjects"), "_fqid"));
		assertEquals(Arrays.asList("Warehouse Connection"), field(call("getServerConnections", DB_SERVER), "_displayName"));
		// With "?" both logins whose names contain "db" match; with "=" only the one login named
		// DBADMIN matches, despite the different case.
		assertEquals(Arrays.asList("dbuser (DatabaseAuth)", "dbadmin (DatabaseAuth)"), field(call("getLoginList", DB_CONNECTION, "?", "db"), "_displayName"));
		assertEquals(Arrays.asList("A5AAAAAA.AG000102/Login"), field(call("getLoginList", DB_CONNECTION, "=", "DBADMIN"), "_fqid"));
		// An empty operator with a null value returns all three logins.
		assertEquals(3, ((Object[]) call("getLoginList", DB_CONNECTION, "", null)).length);
		assertNull(call("getLoginList", "A5AAAAAA.AS000022", "=", "dbuser"), "an untyped connection id");
		// A null reply means the page saved; the schema's surrounding spaces do not reach the
		// statement below.
		assertNull(call("saveDBMSLibnamePage", uid, DB_SERVER, " SALESDB ", DB_CONNECTION, "A5AAAAAA.AG000102/Login"));
		assertEquals("LIBNAME WH ODBC SCHEMA=\"SALESDB\" DATASRC=\"warehouse\" USER=\"dbadmin\";", call("genLibnameStatement", uid));
		call("unloadLibraryObject", uid);
	}

	@Test
	void aNewServerWithAConnectionIsSavedAndItsConnectionDeleted() throws Exception {
		Object[] templates = (Object[]) call("getResourceTemplatesTree", "Server");
		assertEquals(Arrays.asList("A5AAAAAA.LX000011"), field(templates, "_fqid"));
		// A server name that already exists is refused with a fault.
		assertEquals("ERR_NAMEEXISTS", type(call("createNewServer", 93, "Warehouse Database", "A5AAAAAA.LX000011")));
		String name = "Server " + System.nanoTime();
		String uid = uid(call("createNewServer", 93, name, "A5AAAAAA.LX000011"));
		assertTrue(((String) ((ASObject) call("getLibraryOptionsPage", uid)).get("_xmlUI")).contains("label=\"Server.ODBC.Group.Name.xmlKey.txt\""));
		ASObject connection = (ASObject) call("onCreateConnection", uid, "Data source", "A data source");
		String connectionId = (String) connection.get("_fqid");
		assertTrue(((String) ((ASObject) call("getConnectionOptionsPage", uid, connectionId)).get("_xmlUI")).contains("Connection.ODBC.Group.Name.xmlKey.txt"));
		// Connection ids contain "$" until persisting gives them a generated id, as the pattern
		// below checks.
		assertTrue(connectionId.contains("$"), "new until written");
		ASObject saved = (ASObject) call("doLibraryPersisting", 93, uid);
		List<String> written = field(saved.get("_connections"), "_fqid");
		assertTrue(written.get(0).matches("A5AAAAAA\\.G\\d{7}/SASClientConnection"), written.toString());
		// deleteConnections returns the ids it deleted, here all of the ones just written.
		assertArrayEquals(written.toArray(), (Object[]) call("deleteConnections", uid, written.toArray(new String[0])));
		call("unloadLibraryObject", uid);
		// The existing server still has its own single connection after the new server's work.
		ASObject database = (ASObject) call("getLibraryObject", 93, DB_SERVER, null);
		assertEquals("Warehouse Database", database.get("_displayName"));
		assertEquals(Arrays.asList(DB_CONNECTION), field(database.get("_connections"), "_fqid"));
		call("unloadLibraryObject", uid(database));
	}

	@Test
	void aNewDatabaseLibraryIsSavedWithTheEngineOfItsTemplate() throws Exception {
		String warehouse = uid(call("getLibraryObject", 31, WAREHOUSE, null));
		Object template = Arrays.stream((Object[]) call("getResourceTemplatesTree", "Library"))
				.filter(t -> "Library.ODBC.Prototype.Name.xmlKey.txt".equals(((ASObject) t).get("_keyName"))).findFirst().get();
		String uid = uid(call("createNewLibrary", "Library", "Depot " + System.nanoTime(), ((ASObject) template).get("_fqid"), "A5AAAAAA.LF000003"));
		String page = (String) ((ASObject) call("getLibraryOptionsPage", uid)).get("_xmlUI");
		// Without a leading .*, text before the first component tag stays, so view is just that
		// tag's id only when the page starts with it.
		String view = page.replaceAll("(?s)<component id='(\\d+)'.*", "$1");
		// Takes the id of the last TextInput component, used as the property key in the triple
		// below.
		String libref = page.replaceAll("(?s).*<component id='(\\d+)' type=\"TextInput\".*", "$1");
		assertArrayEquals(new Object[0], (Object[]) call("PropertiesPropertyView_validate", uid, view, new Object[] { view, libref, "DEPOT" }));
		call("PropertiesPropertyView_moveDataToStore", uid, view);
		assertNull(call("saveDBMSLibnamePage", uid, DB_SERVER, "SALES", DB_CONNECTION, "A5AAAAAA.AG000101/Login"));
		// The engine is not set on the page, so "ODBC" comes from the chosen template.
		assertEquals("ODBC", ((ASObject) call("doLibraryPersisting", 31, uid)).get("_engine"));
		assertEquals("LIBNAME DEPOT ODBC SCHEMA=\"SALES\" DATASRC=\"warehouse\" USER=\"dbuser\";", call("genLibnameStatement", uid));
		call("unloadLibraryObject", uid);
		call("unloadLibraryObject", warehouse);
	}

	@Test
	void aNewServerReopensWithItsConnections() throws Exception {
		call("getResourceTemplatesTree", "Server");
		String name = "Reopened " + System.nanoTime();
		String uid = uid(call("createNewServer", 93, name, "A5AAAAAA.LX000011"));
		call("onCreateConnection", uid, "Orders", "A data source");
		// The fqid returned by persisting is the id the server reopens under.
		String id = (String) ((ASObject) call("doLibraryPersisting", 93, uid)).get("_fqid");
		call("unloadLibraryObject", uid);
		ASObject again = (ASObject) call("getLibraryObject", 93, id, null);
		assertEquals(name, again.get("_displayName"));
		assertEquals(Arrays.asList("A data source"), field(again.get("_connections"), "_description"));
		call("unloadLibraryObject", uid(again));
	}

	@Test
	void theComputeServerListsALibrarysTablesAndRegistersTheChosenOnes() throws Exception {
		String id = savedSalesLibrary("Tables " + System.nanoTime(), "TABLES");
		// A freshly saved library has no registered tables.
		assertEquals(0, ((Object[]) call("getTablesByLibraryFQID", id)).length);
		String open = uid(call("getLibraryObject", 31, id + "/SASLibrary", null));
		assertArrayEquals(new Object[] { "CUSTOMERS", "ORDERS", "PRODUCTS" }, (Object[]) call("getSourceTableList", id, 0, 0));
		// Element 0 is an overall code; from element 2 on there is one "code|||name" per requested
		// name, in request order, and the missing table gets 10.
		Object[] codes = (Object[]) call("registerTables", id, new String[] { "ORDERS", "CUSTOMERS", "MISSING" }, "/Shared Data/Tables", 0, 0);
		assertEquals("0", codes[0]);
		assertEquals(Arrays.asList("0|||ORDERS", "0|||CUSTOMERS", "10|||MISSING"), Arrays.asList(codes).subList(2, 5));
		Object[] tables = (Object[]) call("getTablesByLibraryFQID", id);
		// Tables come back in registration order, not in the alphabetical order of the source
		// list.
		assertEquals(Arrays.asList("ORDERS", "CUSTOMERS"), field(tables, "name"));
		assertEquals("/Shared Data/Tables/ORDERS", ((ASObject) tables[0]).get("location"));
		// registered again: updated, and nothing is added
		assertEquals("0|||ORDERS", ((Object[]) call("registerTables", id, new String[] { "ORDERS" }, "/Shared Data/Tables", 1, 1))[2]);
		assertEquals(2, ((Object[]) call("getTablesByLibraryFQID", id)).length);
		// An empty name list returns only the single code "2".
		assertArrayEquals(new Object[] { "2" }, (Object[]) call("registerTables", id, new String[0], "/Shared Data/Tables", 0, 0));
		call("unloadLibraryObject", open);
		// Registered tables are read by library id, so unloading the open object does not remove
		// them.
		assertEquals(2, ((Object[]) call("getTablesByLibraryFQID", id)).length, "closing the library keeps its registered tables");
		call("getLibraryObject", 31, "A5AAAAAA.LL000002/SASLibrary", null);
		// A library whose source lists no tables answers with a "no_tables" fault.
		assertEquals("no_tables", type(call("getSourceTableList", "A5AAAAAA.LL000002", 0, 0)));
	}

	@Test
	void tablesRegisterInASessionThatNeverListedThem() throws Exception {
		String id = savedSalesLibrary("Unlisted " + System.nanoTime(), "UNLISTED");
		// Codes match the listing session's, so registration does not depend on getSourceTableList
		// being called first.
		Object[] codes = (Object[]) call("registerTables", id, new String[] { "ORDERS", "MISSING" }, "/Shared Data/Tables", 0, 0);
		assertEquals(Arrays.asList("0|||ORDERS", "10|||MISSING"), Arrays.asList(codes).subList(2, 4));
	}

	@Test
	void theHomeFolderIsTheSignedInUsersOwnUnlessItHasAnInternalAccount() throws Exception {
		// The default signed-in user gets null.
		assertNull(call("getCurrentUserHomeFolder"), "adminuser has an internal account");
		// The property is set before amf() opens the second connection and is cleared in finally,
		// even if the assertion fails, together with closing that connection.
		System.setProperty("signin.user", "datauser");
		AMFConnection datauser = amf();
		try {
			// Calls over the datauser connection directly, since call() uses the base class's own
			// connection.
			assertEquals("SBIP://METASERVER/User Folders/datauser/My Folder", AmfClient.remoting(datauser, "libraryService", "getCurrentUserHomeFolder"));
		} finally {
			System.clearProperty("signin.user");
			datauser.close();
		}
	}
}
