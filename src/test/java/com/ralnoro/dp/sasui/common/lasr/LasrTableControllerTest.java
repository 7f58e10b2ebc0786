/*
 * Covers the table routes. It loads a source table into the analytics library, reads status, load
 * job and defaults, reloads, unloads and deletes, and checks the refusals for unknown ids, states
 * and sources. It also tests name uniqueness, loading from database import options, and changing a
 * table's source. Tables made by load get fresh names and are deleted, while the last test reloads
 * the shared LASR_CARS from SOURCE_CARS.
 */
package com.ralnoro.dp.sasui.common.lasr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class LasrTableControllerTest extends LasrTestBase {

	@Test
	void aLoadedTableShowsLoadedReloadsUnloadsAndIsDeleted() throws Exception {
		String id = load(SOURCE_CLASS);
		JsonNode status = json(get("/lasr/tables/" + id + "/status"), 200);
		// Status 1 with 19 rows is what the loaded SOURCE_CLASS gives; loadJobExists shows a job
		// was stored with the table.
		assertEquals(1, status.get("status").asInt());
		assertEquals(19, status.get("numRows").asLong());
		assertTrue(status.get("loadJobExists").asBoolean());
		assertEquals(id, json(get("/lasr/tables/" + id), 200).get("id").asText());
		// The load job's options keep the id of the source table the table was loaded from.
		assertEquals(SOURCE_CLASS, json(get("/lasr/tables/" + id + "/loadjob"), 200).get("options").get("dataSourceID").asText());
		JsonNode check = json(get("/lasr/tables/" + id + "/reload/check"), 200);
		assertTrue(check.get("jobExists").asBoolean());
		// The reload check returns the job's code, whose first step adds the source data
		// SALES.CLASS to the server.
		assertTrue(check.get("jobCode").asText().startsWith("proc lasr add data=SALES.CLASS"));
		assertEquals("0", json(post("/lasr/tables/" + id + "?state=reload", null), 200).get("resultCode").asText());
		assertEquals("0", json(post("/lasr/tables/" + id + "?state=unload", null), 200).get("resultCode").asText());
		// After unload the table still exists, with 0 rows, until it is deleted.
		assertEquals(0, json(get("/lasr/tables/" + id + "/status"), 200).get("numRows").asLong());
		// After the unload, the second log line, index 1, begins with the datasets step.
		assertTrue(json(get("/lasr/tables/" + id + "/log"), 200).get(1).asText().startsWith("proc datasets"));
		assertEquals(200, delete("/lasr/tables/" + id).statusCode());
		assertEquals(404, get("/lasr/tables/" + id).statusCode());
	}

	@Test
	void unknownStatesTablesAndSourcesAreRefused() throws Exception {
		// An unknown state is refused with 400 even for an existing table, whereas an unknown
		// table id gives 404.
		assertEquals(400, post("/lasr/tables/" + LASR_CARS + "?state=refresh", null).statusCode());
		assertEquals(404, post("/lasr/tables/A5AAAAAA.NOSUCH00?state=reload", null).statusCode());
		assertEquals(404, get("/lasr/tables/A5AAAAAA.NOSUCH00/defaults").statusCode());
		assertEquals(404, delete("/lasr/tables/A5AAAAAA.NOSUCH00").statusCode());
		assertEquals(404, post("/lasr/tables", "{\"sourceTableId\":\"A5AAAAAA.NOSUCH00\"}").statusCode());
		// A load body with neither a source table id nor import options names no source, which is
		// also 404.
		assertEquals(404, post("/lasr/tables", "{\"targetTableName\":\"NOSOURCE\"}").statusCode());
		// The reload check does not fail on an unknown id: it answers 200 with jobExists false.
		assertFalse(json(get("/lasr/tables/A5AAAAAA.NOSUCH00/reload/check"), 200).get("jobExists").asBoolean());
		assertEquals(404, get("/lasr/tables/A5AAAAAA.NOSUCH00/loadjob").statusCode());
	}

	@Test
	void listsDefaultsAndUniqueness() throws Exception {
		assertTrue(json(get("/lasr/tables"), 200).get("items").toString().contains(LASR_CARS));
		JsonNode defaults = json(get("/lasr/tables/" + LASR_CARS + "/defaults"), 200);
		assertEquals("LASRLIB.CARS", defaults.get("tableTag").asText());
		assertEquals("adminuser", defaults.get("userName").asText());
		String target = "{\"targetLibraryId\":\"" + LASR_LIBRARY + "\",\"targetFolderId\":\"" + FOLDER + "\",\"targetTableName\":\"";
		// The path segment x is arbitrary here. "cars" clashes with the existing CARS, so the
		// comparison ignores case, and both tableUniqueInLibrary and unique come back false.
		JsonNode taken = json(post("/lasr/tables/x/unique", target + "cars\"}"), 200);
		assertFalse(taken.get("tableUniqueInLibrary").asBoolean());
		assertFalse(taken.get("unique").asBoolean());
		assertTrue(json(post("/lasr/tables/x/unique", target + "NEWNAME\"}"), 200).get("unique").asBoolean());
	}

	@Test
	void aDatabaseTableTheImportOptionsNameIsLoaded() throws Exception {
		startServer();
		String load = "{\"importOptions\":{\"type\":\"Postgres\",\"options\":{\"server\":\"dbhost\",\"database\":\"orders\",\"tableName\":\"ORDERS\"}},"
				+ "\"targetLibraryId\":\"" + LASR_LIBRARY + "\",\"targetFolderId\":\"" + FOLDER + "\",\"targetFolderPath\":\"/Shared Data\",\"targetTableName\":\"ORD"
				+ System.currentTimeMillis() % 100000 + "\"}";
		String id = json(post("/lasr/tables", load), 200).get("payLoad").get("id").asText();
		// 2400 rows is what the sample database table ORDERS yields.
		assertEquals(2400, json(get("/lasr/tables/" + id + "/status"), 200).get("numRows").asLong());
		// replace swaps only the quoted "ORDERS" value and leaves the target name ORD… intact. The
		// load then fails with 409, and sasLog explains that the table cannot be read.
		assertTrue(json(post("/lasr/tables", load.replace("\"ORDERS\"", "\"NOSUCH\"")), 409).get("sasLog").asText().contains("db.NOSUCH cannot be read"));
		// The table is deleted only when every assertion above passed.
		delete("/lasr/tables/" + id);
	}

	@Test
	void changingTheSourceLoadsTheTargetFromTheNewSource() throws Exception {
		startServer();
		// A PUT on the collection with a source id and an existing target id reloads the target
		// from the new source. Status then shows 428 rows, and the load job names SOURCE_CARS.
		JsonNode r = json(put("/lasr/tables", "{\"sourceTableId\":\"" + SOURCE_CARS + "\",\"targetTableId\":\"" + LASR_CARS + "\"}"), 200);
		assertEquals("0", r.get("resultCode").asText(), r.toString());
		assertEquals(428, json(get("/lasr/tables/" + LASR_CARS + "/status"), 200).get("numRows").asLong());
		assertEquals(SOURCE_CARS, json(get("/lasr/tables/" + LASR_CARS + "/loadjob"), 200).get("options").get("dataSourceID").asText());
	}
}
