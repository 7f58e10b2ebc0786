/*
 * Checks the stop list preferences and the loading of the stop list table into memory. The helper
 * loads the table from the folder into the analytics library and takes the in-memory name from the
 * log. Two loads can then be compared.
 */
package com.ralnoro.dp.sasui.common.stoplist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralnoro.dp.sasui.common.lasr.LasrTestBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class StoplistControllerTest extends LasrTestBase {

	@Test
	void theLastLocationAndLibraryAreKept() throws Exception {
		assertEquals(200, put("/stoplist/preferences", "{\"lastStoplistLocation\":\"/Shared Data\",\"lastStoplistLibrary\":\"" + LASR_LIBRARY + "\"}")
				.statusCode());
		JsonNode p = json(get("/stoplist/preferences"), 200);
		assertEquals("/Shared Data", p.get("lastStoplistLocation").asText());
		assertEquals(LASR_LIBRARY, p.get("lastStoplistLibrary").asText());
		// defaultLibraryId and currentUserFolder come back although they were not put;
		// currentUserFolder is a list whose first element is "My Folder".
		assertEquals(LASR_LIBRARY, p.get("defaultLibraryId").asText());
		assertEquals("My Folder", p.get("currentUserFolder").get(0).asText());
	}

	/** The name the stop list got in memory. */
	private static String loadStoplist() throws Exception {
		JsonNode r = json(post("/stoplist/load", "{\"tableName\":\"STOPLIST\",\"folder\":\"Shared Data\",\"libraryId\":\"" + LASR_LIBRARY
				+ "\",\"location\":[\"/Shared Data\",\"" + FOLDER + "\"]}"), 200);
		assertEquals("0", r.get("resultCode").asText(), r.toString());
		// The name is read from the log line. A row count other than 570, or another library than
		// VAPUBLIC, makes find fail, and the helper fails with it.
		Matcher m = Pattern.compile("The table VAPUBLIC\\.(\\w+) has 570 rows").matcher(r.get("sasLog").asText());
		assertTrue(m.find(), r.toString());
		return m.group(1);
	}

	@Test
	void loadsTheStopListUnderANewNameWhenItsNameIsTaken() throws Exception {
		startServer();
		String first = loadStoplist();
		// The first table is not unloaded, so the second load finds the name taken.
		String second = loadStoplist();
		assertNotEquals(first, second);
		// The new name keeps the first seven letters, STOPLIS, followed by digits.
		assertTrue(second.matches("STOPLIS\\d+"), second);
		// A load without folder and location finds no stop list and answers 404.
		assertEquals(404, post("/stoplist/load", "{\"tableName\":\"STOPLIST\",\"libraryId\":\"" + LASR_LIBRARY + "\"}").statusCode());
	}
}
