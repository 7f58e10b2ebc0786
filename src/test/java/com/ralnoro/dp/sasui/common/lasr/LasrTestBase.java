/*
 * Shared ground for the analytics tests. It holds fixed metadata ids from the sample repository
 * and a json helper that asserts the status before parsing. startServer and load are what tests
 * needing a running server or a fresh table go through. load calls startServer itself, so callers
 * need no separate start, and repeated starts must still answer 200.
 */
package com.ralnoro.dp.sasui.common.lasr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralnoro.testsupport.ServerTestBase;

import java.net.http.HttpResponse;

/** The sample's analytics server, libraries and tables, and the calls the LASR tests share. */
public abstract class LasrTestBase extends ServerTestBase {

	protected static final String SERVER = "A5AAAAAA.AS000003";
	protected static final String LASR_LIBRARY = "A5AAAAAA.LA000020";
	protected static final String FOLDER = "A5AAAAAA.AJ000002";
	protected static final String SOURCE_CARS = "A5AAAAAA.LA000011";
	protected static final String SOURCE_CLASS = "A5AAAAAA.LA000012";
	protected static final String LASR_CARS = "A5AAAAAA.LA000021";
	/**
	 * Counter for load's table names. Being static, it rises across every test class in one run,
	 * and together with the time suffix it keeps names from repeating.
	 */
	private static int names = 0;

	/**
	 * The status is asserted first, with the body as the failure message. An empty body, as after
	 * a 204, is parsed as JSON null instead of failing.
	 */
	protected static JsonNode json(HttpResponse<String> r, int status) throws Exception {
		assertEquals(status, r.statusCode(), r.body());
		return new ObjectMapper().readTree(r.body().isEmpty() ? "null" : r.body());
	}

	protected static void startServer() throws Exception {
		json(post("/lasr/servers/autostart", "{\"libraryFQID\":\"" + LASR_LIBRARY + "\",\"serverContextName\":\"SASApp\"}"), 200);
	}

	/** Loads the source table into the analytics library under a new name: the new table's id. */
	protected static String load(String sourceId) throws Exception {
		startServer();
		// For example, the third load at a millisecond count ending in 12345 names its table
		// T3_12345.
		String name = "T" + (++names) + "_" + System.currentTimeMillis() % 100000;
		JsonNode r = json(post("/lasr/tables", "{\"sourceTableId\":\"" + sourceId + "\",\"targetLibraryId\":\"" + LASR_LIBRARY
				+ "\",\"targetFolderId\":\"" + FOLDER + "\",\"targetFolderPath\":\"/Shared Data\",\"targetTableName\":\"" + name + "\"}"), 200);
		assertEquals("0", r.get("resultCode").asText(), r.toString());
		// A resultCode of "0" means the load succeeded, and the new table's id sits under
		// payLoad.id.
		return r.get("payLoad").get("id").asText();
	}
}
