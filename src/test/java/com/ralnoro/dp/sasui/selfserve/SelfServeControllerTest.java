/*
 * Drives the self-serve REST endpoints through the inherited HTTP and JSON helpers. It covers
 * licence, limit and default lookups, and a CSV file taken from pre-processing through preview and
 * import to a LASR load. It also covers database table listing, server actions and the compute
 * server's file listing. uploaded writes one semicolon-delimited file into subfolder 7 of a
 * temporary folder and points two system properties there, so the upload tests and the file
 * listing read the same file. Each request runs in a new HTTP session, and failures come back as
 * HTTP 409 with their details in the JSON body.
 */
package com.ralnoro.dp.sasui.selfserve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralnoro.dp.sasui.common.lasr.LasrTestBase;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SelfServeControllerTest extends LasrTestBase {

	private static Path uploads;

	@BeforeAll
	static void uploaded() throws Exception {
		// JUnit runs the superclass's @BeforeAll first, so the server is already up when these
		// properties are set; the tests rely on the server reading them per request.
		uploads = Files.createTempDirectory("uploads");
		Files.createDirectories(uploads.resolve("7"));
		// A header and two data lines: hence rowCount 2 and numRows 2 below, and the West line as
		// preview row 1.
		Files.writeString(uploads.resolve("7/regional sales.csv"), "Region;Product;Units\nEast;Pens;120\nWest;Paper Clips;75\n");
		System.setProperty("fileupload.folder", uploads.toString());
		System.setProperty("compute.files.root", uploads.toString());
	}

	@Test
	void capabilitiesLicencesLimitsAndDefaults() throws Exception {
		assertTrue(json(get("/selfServe/capabilities"), 200).get("items").toString().contains("\"ImportData\""));
		// Postgres as the only licence is what makes databaseTablesOnlyOfLicensedTypes see Oracle
		// refused.
		assertEquals("{\"items\":[\"Postgres\"],\"count\":1}", json(get("/selfServe/dbmsLicenses"), 200).toString());
		assertEquals("{\"softLimit\":\"1000000\",\"hardLimit\":\"5000000\"}", json(get("/selfServe/dbms/limits"), 200).toString());
		JsonNode d = json(get("/selfServe/defaults"), 200);
		assertEquals("Workspace Server", d.get("logicalServerName").asText());
		assertEquals("adminuser", d.get("sessionInfo").get("sessionUserName").asText());
		assertEquals(LASR_LIBRARY, d.get("fileUploadSettings").get("defaultLasrLibrary").get("id").asText());
		assertEquals("BASE", d.get("fileUploadSettings").get("defaultLibrary").get("engine").asText());
	}

	@Test
	void theDefaultsNameTheHomeFolderInFull() throws Exception {
		assertEquals("My Folder", json(get("/selfServe/defaults"), 200).get("sessionInfo").get("userHomeFolder").get("name").asText());
	}

	@Test
	void anUploadedFileIsPreviewedImportedAndThenLoadable() throws Exception {
		// A null body is sent as no body; the delimiter and table name are guessed from the file,
		// the space in regional sales.csv becoming the underscore of REGIONAL_SALES.
		JsonNode refill = json(post("/selfServe/fileUpload/preProcess?importerIndex=7", null), 200);
		assertEquals(";", refill.get("delimiter").asText());
		assertEquals("REGIONAL_SALES", refill.get("tableName").asText());
		JsonNode preview = json(post("/selfServe/fileUpload/preview", "{\"importerIndex\":7,\"outputParameters\":{\"delimiter\":\";\"}}"), 200);
		// Row 1 is the West line, so the header line is not among the rows.
		assertEquals("[\"West\",\"Paper Clips\",\"75\"]", preview.get("results").get(0).get("rows").get(1).toString());
		// The nanoTime suffix varies the table name between runs, so a table left by an earlier
		// run rarely blocks this import.
		String name = "SALES" + System.nanoTime() % 100000;
		String params = "{\"libraryId\":\"A5AAAAAA.LA000010\",\"folderId\":\"" + FOLDER + "\",\"tableName\":\"" + name + "\",\"delimiter\":\";\"}";
		JsonNode imported = json(post("/selfServe/fileUpload/importFileData?defaultAppServerName=SASApp&importerIndex=7", params), 200);
		assertEquals(2, imported.get("rowCount").asInt());
		// a second import of the name fails in its log
		assertTrue(json(post("/selfServe/fileUpload/importFileData?defaultAppServerName=SASApp&importerIndex=7", params), 409)
				.get("sasLog").asText().contains("ERROR: The table " + name + " already exists"));
		// The id returned by load is what the /lasr/tables paths take; the delete afterwards
		// removes the table again, and its status code is not checked.
		String table = load(imported.get("tableId").asText());
		assertEquals(2, json(get("/lasr/tables/" + table + "/status"), 200).get("numRows").asInt());
		delete("/lasr/tables/" + table);
		assertEquals(409, post("/selfServe/fileUpload/preview", "{\"importerIndex\":99,\"outputParameters\":{}}").statusCode());
	}

	@Test
	void aLibraryWhoseDomainTheUserHasNoCredentialsForGives418() throws Exception {
		// The user lacks credentials for the library's PostgresAuth domain: the HTTP status is
		// 409, and the 418 of the test name is the body's errorCode.
		JsonNode e = json(post("/selfServe/fileUpload/importFileData?defaultAppServerName=SASApp&importerIndex=7",
				"{\"libraryId\":\"A5AAAAAA.LB000010\",\"tableName\":\"X\"}"), 409);
		assertEquals(418, e.get("errorCode").asInt());
		assertTrue(e.get("details").toString().contains("authDomain: PostgresAuth"));
	}

	@Test
	void databaseTablesOnlyOfLicensedTypes() throws Exception {
		String postgres = "{\"appServer\":\"SASApp\",\"importOptions\":{\"type\":\"Postgres\",\"options\":{\"server\":\"dbhost\",\"database\":\"orders\"}}}";
		assertEquals("{\"items\":[\"CUSTOMERS\",\"ORDERS\"],\"count\":2}", json(post("/selfServe/dbms/tables", postgres), 200).toString());
		// replace swaps only the type, as Postgres occurs nowhere else in the body; the reason for
		// the refusal is in sasLog.
		JsonNode refused = json(post("/selfServe/dbms/tables", postgres.replace("Postgres", "Oracle")), 409);
		assertTrue(refused.get("sasLog").asText().contains("not licensed"));
		assertEquals(409, post("/selfServe/dbms/tables", postgres.replace("Postgres", "Post-gres")).statusCode());
	}

	@Test
	void serverPreferencesPermissionsAndUniqueness() throws Exception {
		assertEquals("0", json(post("/selfServe/actions/startServer", "{\"libraryFQID\":\"" + LASR_LIBRARY + "\"}"), 200).get("resultCode").asText());
		assertEquals("1", json(post("/selfServe/actions/startServer", "{\"libraryFQID\":\"A5AAAAAA.LA000010\"}"), 409).get("resultCode").asText());
		assertEquals("{\"lastLocationId\":\"x\"}", json(put("/selfServe/actions/setPreferences", "{\"lastLocationId\":\"x\"}"), 200).toString());
		// Each id maps to the permission asked for, and the reply maps each id to "true" or
		// "false" as text.
		JsonNode perms = json(post("/selfServe/actions/checkPermissions", "{\"" + LASR_LIBRARY + "\":\"WriteMetadata\",\"" + LASR_CARS + "\":\"Administer\"}"), 200);
		assertEquals("true", perms.get(LASR_LIBRARY).asText());
		assertEquals("false", perms.get(LASR_CARS).asText());
		JsonNode unique = json(post("/selfServe/actions/uniqueCheck", "{\"name\":\"CARS\",\"sasTableName\":\"CARS\",\"libraryId\":\"" + LASR_LIBRARY
				+ "\",\"folderId\":\"" + FOLDER + "\"}"), 200);
		// CARS already exists in that library and folder, so unique is false, while
		// permissionWithoutUniqueness still reports the permission.
		assertFalse(unique.get("unique").asBoolean());
		assertTrue(unique.get("permissionWithoutUniqueness").asBoolean());
	}

	@Test
	void filesOfTheComputeServer() throws Exception {
		assertTrue(json(get("/getFilesInRoot"), 200).get("names").toString().contains("\"7\""));
		JsonNode files = json(get("/getChildrenByPath?path=7"), 200);
		assertEquals("[\"regional sales.csv\"]", files.get("names").toString());
		assertEquals(1, files.get("modTimes").size());
		// A path that does not exist below the root gives 409 rather than an empty list.
		assertEquals(409, get("/getChildrenByPath?path=nosuch").statusCode());
	}
}
