/*
 * Exercises the objectService destination over AMF as different signed-in users: report trees and
 * report metadata, graph-report runs with XML parameters, connection details, credential caching,
 * generic object lookup, searches, type definitions, write checks and data-preparation defaults.
 * Almost every call goes through callAs, which picks the user by a system property set before the
 * connection opens and cleared after it closes, so one call's user never carries over to the next.
 * The list and names helpers turn replies that arrive either as arrays or as lists into lists the
 * asserts can compare.
 */
package com.ralnoro.adminClient.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.testsupport.AmfClient;
import com.ralnoro.testsupport.ServerTestBase;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.messages.ErrorMessage;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** Administrative reports, graph reports, connection, objects and data-preparation defaults. */
class ObjectServiceTest extends ServerTestBase {

	/**
	 * The stored process ids of the three predefined reports; the asserts below tie each one to
	 * its report: Disk Usage graphical, User Logins a table report, Object Access object-level.
	 */
	static final String DISK_USAGE = "A5AAAAAA.BP000001", USER_LOGINS = "A5AAAAAA.BP000002", OBJECT_ACCESS = "A5AAAAAA.BP000003";
	/**
	 * Folder path that begins every stored process path the report calls return.
	 */
	static final String REPORTS = "/System/Applications/SAS Environment Manager/Environment Mgr Svr Config 2.1";

	/** The operation's result for a new session of the user, failing on a fault unless faults are expected. */
	static Object callAs(String user, boolean fault, String destination, String operation, Object... args) throws Exception {
		// Set before amf() so the new session signs in as this user; the finally block clears it
		// so later connections do not inherit it.
		System.setProperty("signin.user", user);
		AMFConnection amf = amf();
		// the replies' XML documents, as the Flex client takes them
		SerializationContext.getSerializationContext().allowXml = true;
		try {
			Object r = AmfClient.remoting(amf, destination, operation, args);
			// Checks the reply kind both ways: with fault false an ErrorMessage fails the test,
			// and with fault true a normal reply does; the message names the operation and shows
			// the reply.
			assertEquals(fault, r instanceof ErrorMessage, () -> operation + ": " + r);
			return r;
		} finally {
			// Cleared and closed even when the assertion fails, since callAs opens a fresh session
			// for every single call.
			System.clearProperty("signin.user");
			amf.close();
		}
	}

	/**
	 * Shorthand for a call as adminuser to objectService that must not fault.
	 */
	static Object call(String operation, Object... args) throws Exception {
		return callAs("adminuser", false, "objectService", operation, args);
	}

	static List<Object> list(Object o) {
		// Replies come back as Object[] or as a List depending on the operation; both become a
		// List, so equals against Arrays.asList works either way. A null reply throws a
		// NullPointerException here rather than giving an empty list.
		return o instanceof Object[] ? Arrays.asList((Object[]) o) : new ArrayList<Object>((List<?>) o);
	}

	/**
	 * Takes each element's "name" property; every element must be an ASObject whose name is a
	 * String, or the casts throw.
	 */
	static List<String> names(Object objects) {
		List<String> names = new ArrayList<String>();
		for (Object o : list(objects))
			names.add((String) ((ASObject) o).get("name"));
		return names;
	}

	@Test
	void predefinedAdminReportsGiveTheFolderTreeFoldersFirst() throws Exception {
		// Folders come first at the top level: index 0 is the Storage folder and index 1 the User
		// Logins report.
		List<Object> top = list(call("getPredefinedAdminReports"));
		ASObject storage = (ASObject) top.get(0), logins = (ASObject) top.get(1);
		assertEquals("Storage", storage.get("name"));
		// The first child of Storage is Disk Usage, whose path joins REPORTS, the folder chain and
		// the report name.
		ASObject disk = (ASObject) list(storage.get("children")).get(0);
		assertEquals(DISK_USAGE, disk.get("storedProcessFQID"));
		assertEquals(REPORTS + "/System Reports/Storage/Disk Usage", disk.get("storedProcessPath"));
		assertEquals("GraphicalReport", disk.get("reportType"));
		assertEquals("TableReport", logins.get("reportType"));
		// Table reports carry no types list; only the object report below has one.
		assertNull(logins.get("types"));
	}

	@Test
	void objectReportsKeepTypeValuesAndDisplayNamesApart() throws Exception {
		ASObject report = (ASObject) list(call("getPredefinedObjectReports")).get(0);
		assertEquals("GraphicalObjectReport", report.get("reportType"));
		// types holds the values a report runs with and typeNames their display forms, so "Table"
		// is shown as "Tables" while "Library" stays the same.
		assertEquals(Arrays.asList("Table", "Library"), list(report.get("types")));
		assertEquals(Arrays.asList("Tables", "Library"), list(report.get("typeNames")));
		assertEquals(REPORTS + "/Object-Level Reports/Object Access", report.get("storedProcessPath"));

		ASObject details = (ASObject) call("getReportObjectDetails", OBJECT_ACCESS);
		// The details path stops at the folder, unlike storedProcessPath in the report tree, which
		// ends with the report name.
		assertEquals(REPORTS + "/Object-Level Reports", details.get("storedProcessPath"));
		assertEquals(Arrays.asList("Table", "Library"), list(call("getObjectLevelReportSupportedType", OBJECT_ACCESS)));
		assertEquals("TableReport", call("getAdministrativeReportType", USER_LOGINS));
		// an object whose keywords name no report kind
		assertNull(call("getAdministrativeReportType", "A5AAAAAA.BT000001"));
	}

	@Test
	void graphReportGivesDataAndViewOrTheFailedStoredProcessLog() throws Exception {
		// Parameters go as a DOM Document; the data file keeps them in order, so the second
		// parameter element holds host's value, web01.
		Document params = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<parameters><unit>GB</unit><host>web01</host></parameters>")));
		ASObject report = (ASObject) call("executeGraphReport", DISK_USAGE, params);
		Document data = (Document) report.get("dataFile"), view = (Document) report.get("viewFile");
		assertEquals("Disk Usage", data.getDocumentElement().getAttribute("storedProcess"));
		assertEquals("web01", data.getElementsByTagName("parameter").item(1).getTextContent());
		assertEquals("Disk space by file system", view.getDocumentElement().getAttribute("description"));

		// Without the required unit parameter the run faults, and the fault string carries the
		// stored process log, both the note line and the error line.
		Document none = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader("<parameters/>")));
		String fault = ((ErrorMessage) callAs("adminuser", true, "objectService", "executeGraphReport", DISK_USAGE, none)).faultString;
		assertTrue(fault.contains("NOTE: Running stored process " + REPORTS + "/System Reports/Storage/Disk Usage in the server context SASApp.\n"), fault);
		assertTrue(fault.contains("ERROR: The parameter unit is required."), fault);
	}

	@Test
	void theObjectReportRunsForThePublicTypeOfItsId() throws Exception {
		// Index 3 of the English type list is Library, a public type; its name is then passed as
		// the objType parameter.
		ASObject library = (ASObject) list(call("getTypeDefinitions", "en_US")).get(3);
		assertEquals(Arrays.asList("Library", true), Arrays.asList(library.get("name"), library.get("isPublic")));
		Document params = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<parameters><objType>" + library.get("name") + "</objType></parameters>")));
		Document data = (Document) ((ASObject) call("executeGraphReport", OBJECT_ACCESS, params)).get("dataFile");
		assertEquals("Object Access", data.getDocumentElement().getAttribute("storedProcess"));
		// The run received the type name as its first parameter.
		assertEquals("Library", data.getElementsByTagName("parameter").item(0).getTextContent());
	}

	@Test
	void aUserWhoMayNotReadTheRepositoryGetsNoReports() throws Exception {
		// The guest gets an empty report list rather than a fault, yet the report-type lookup
		// faults for the same user.
		assertEquals(0, list(callAs("guest", false, "objectService", "getPredefinedAdminReports")).size());
		callAs("guest", true, "objectService", "getAdministrativeReportType", USER_LOGINS);
	}

	@Test
	void connectionInformationNamesTheUserClassOnlyForUnrestrictedUsers() throws Exception {
		// adminuser sees host, port, user name and userClass "Unrestricted"; for analyst the same
		// field holds "analyst" instead.
		ASObject admin = (ASObject) call("getConnectionInformation");
		assertEquals(Arrays.asList("localhost", 8561, "adminuser", "Unrestricted"),
				Arrays.asList(admin.get("host"), admin.get("port"), admin.get("user"), admin.get("userClass")));
		assertEquals("analyst", ((ASObject) callAs("analyst", false, "objectService", "getConnectionInformation")).get("userClass"));
	}

	@Test
	void clearCredentialsCacheForgetsTheCredentialsGiven() throws Exception {
		// One connection is kept throughout, because both the added identity and the cleared cache
		// belong to its session.
		AMFConnection amf = amf();
		try {
			AmfClient.remoting(amf, "credentialUpdaterService", "addIdentity", "reportsadmin", "reports1", "ReportsAuth");
			// With the identity in ReportsAuth the capability tree loads without a fault.
			assertFalse(AmfClient.remoting(amf, "userAndAuthorizationService", "getCapabilityTree", "Reports", "info", 1) instanceof ErrorMessage);
			assertNull(AmfClient.remoting(amf, "objectService", "clearCredentialsCache"));
			// After clearing, the same call faults, and its extended data names the domain whose
			// credentials must be given again.
			ErrorMessage asked = (ErrorMessage) AmfClient.remoting(amf, "userAndAuthorizationService", "getCapabilityTree", "Reports", "info", 1);
			assertEquals("ReportsAuth", asked.extendedData.get("authDomain"));
		} finally {
			amf.close();
		}
	}

	@Test
	void genericObjectsCarryLocationTypeAndResponsibleParties() throws Exception {
		ASObject root = (ASObject) call("getFoundationSoftwareComponent");
		assertEquals(Arrays.asList("Root Folder", "Folders", "SBIP://METASERVER/", "RootFolder"),
				Arrays.asList(root.get("name"), root.get("displayName"), root.get("location"), root.get("objectTypeName")));

		// The id must end in the metadata type suffix; the same id without it gives null below.
		ASObject disk = (ASObject) call("getGenericObject", DISK_USAGE + "/ClassifierMap", "fr_FR");
		assertEquals(REPORTS + "/System Reports/Storage", disk.get("location"));
		assertEquals("Procédure stockée", disk.get("objectTypeDisplayName"));
		assertEquals("StoredProcess", disk.get("objectTypeName"));
		// the "Modified By" party is left out, and the party's first person named instead of the party
		List<Object> parties = list(disk.get("responsibleParties"));
		assertEquals(1, parties.size());
		// Each responsible party arrives as a pair of name and role.
		assertEquals(Arrays.asList("adminuser", "Owner"), list(parties.get(0)));
		assertEquals(Arrays.asList("storage", "ENVIRONMENT_MANAGER_GRAPHICAL_REPORT"), list(disk.get("keywords")));
		// With the language alone ("fr") no display name is found, while "fr_FR" gives the French
		// one.
		assertNull(((ASObject) call("getGenericObject", DISK_USAGE + "/ClassifierMap", "fr")).get("objectTypeDisplayName"));
		assertNull(call("getGenericObject", DISK_USAGE, "fr_FR"));
		// Extra text after the object id matches no object and gives null.
		assertNull(call("getGenericObject", "A5AAAAAA.BP000001' or @Id='x/ClassifierMap", "fr_FR"));
	}

	@Test
	void searchesApplyEachGivenFilter() throws Exception {
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		// getObjects takes ObjectType DTOs; only name and id are set here, and the reply must hold
		// a table but no stored process.
		ASObject table = new ASObject("com.ralnoro.svcs.content.objecttype.client.ObjectType");
		table.put("name", "Table");
		table.put("id", 30);
		// The cast to Object makes the array a single vararg argument instead of the argument list
		// itself.
		List<String> tables = names(call("getObjects", (Object) new Object[] { table }));
		assertTrue(tables.contains("Sales Figures") && !tables.contains("Disk Usage"), tables.toString());
		String[] stp = { "StoredProcess" };
		// searchForObjects takes text, a flag, type names, a date type, from and to dates, a
		// person and a role, and null leaves that filter out; text matching ignores case, so
		// "DISK" finds Disk Usage.
		assertEquals(Arrays.asList("Disk Usage"), names(call("searchForObjects", "DISK", false, null, null, null, null, null, null)));
		assertEquals(Arrays.asList(), names(call("searchForObjects", "revenue", false, null, null, null, null, null, null)));
		// "revenue" is in no object name; only with the flag set to true does it find Sales
		// Figures.
		assertEquals(Arrays.asList("Sales Figures"), names(call("searchForObjects", "revenue", true, null, null, null, null, null, null)));
		assertEquals(Arrays.asList("Disk Usage", "Object Access"),
				names(call("searchForObjects", null, false, stp, "MetadataCreated", d.parse("2026-01-10"), d.parse("2026-02-28"), null, null)));
		assertEquals(Arrays.asList("Disk Usage", "User Logins"),
				names(call("searchForObjects", null, false, stp, "MetadataUpdated", null, d.parse("2026-03-31"), null, null)));
		// an unknown date type adds no date filter
		assertEquals(Arrays.asList("Disk Usage"), names(call("searchForObjects", "disk", false, stp, "Touched", d.parse("2030-01-01"), null, null, null)));
		// Person and role filter the responsible parties: analyst as Owner gives Sales Figures,
		// and adminuser with no role gives Disk Usage.
		assertEquals(Arrays.asList("Sales Figures"), names(call("searchForObjects", null, false, null, null, null, null, "analyst", "Owner")));
		assertEquals(Arrays.asList("Disk Usage"), names(call("searchForObjects", null, false, null, null, null, null, "adminuser", null)));
	}

	@Test
	void typeDefinitionsAreLocalizedAndPublicWhenTheServerDefinesThem() throws Exception {
		List<Object> types = list(call("getTypeDefinitions", "fr_FR"));
		// Twelve types in a fixed order, with Folder at index 0 and Job at index 4.
		assertEquals(12, types.size());
		ASObject folder = (ASObject) types.get(0), job = (ASObject) types.get(4);
		assertEquals(Arrays.asList("Folder", "Dossier", true), Arrays.asList(folder.get("name"), folder.get("displayName"), folder.get("isPublic")));
		// Job gets no display name and isPublic false, unlike Folder.
		assertEquals(Arrays.asList("Job", null, false), Arrays.asList(job.get("name"), job.get("displayName"), job.get("isPublic")));
	}

	@Test
	void objectsAreReadOnlyWithoutWriteMetadata() throws Exception {
		// adminuser may write the stored process; analyst may not.
		assertEquals(false, call("isObjectReadOnly", "A5AAAAAA.BP000001"));
		assertEquals(true, callAs("analyst", false, "objectService", "isObjectReadOnly", "A5AAAAAA.BP000001"));
		// a check that fails reports the object writable
		assertEquals(false, callAs("analyst", false, "objectService", "isObjectReadOnly", "A5AAAAAA.XX000001"));
	}

	@Test
	void dataPrepDefaultsComeFromTheSettingsTheServersAndTheDefaultLibrary() throws Exception {
		// Each entry is a [key, value] pair, twelve in a fixed order; the checks cover the
		// application server, the data server type, and the default library's id and path.
		List<Object> pairs = list(call("getDefaultDataPrepPreferences"));
		assertEquals(12, pairs.size());
		assertEquals(Arrays.asList("DataAcquisitionPlugin.ApplicationServer", "SASApp"), list(pairs.get(5)));
		assertEquals(Arrays.asList("DataAcquisitionPlugin.DataServerType", "Teradata"), list(pairs.get(9)));
		assertEquals(Arrays.asList("DataAcquisitionPlugin.DataServerLibraryId", "A5AAAAAA.BL000001"), list(pairs.get(10)));
		assertEquals(Arrays.asList("DataAcquisitionPlugin.DataServerLibraryPath", "/Shared Data/Data Server Library"), list(pairs.get(11)));
		// The only server context is SASApp, the same one named as the application server above.
		assertEquals(Arrays.asList("SASApp"), list(call("getServerContexts")));
		assertEquals("http://localhost:6180/monitor", call("getHPCURL"));
	}
}
