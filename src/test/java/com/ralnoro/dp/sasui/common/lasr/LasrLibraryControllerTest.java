/*
 * Exercises the library routes against the sample metadata fixed in LasrTestBase. It lists the
 * analytics libraries, all libraries and those of one engine, fetches a library by id on both
 * route prefixes, and asks the write-permission check about a library and a folder. The tests only
 * read, so their order does not matter.
 */
package com.ralnoro.dp.sasui.common.lasr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class LasrLibraryControllerTest extends LasrTestBase {

	@Test
	void listsAnalyticsLibrariesAllLibrariesAndThoseOfAnEngine() throws Exception {
		JsonNode lasr = json(get("/lasr/libraries"), 200);
		// The sample holds a single analytics library, LASRLIB, so the count is exactly 1.
		assertEquals(1, lasr.get("count").asInt());
		assertEquals("LASRLIB", lasr.get("items").get(0).get("libref").asText());
		// The answers are compared as serialized JSON text, so contains finds the quoted librefs
		// wherever they sit in the list.
		String all = json(get("/libraries"), 200).toString();
		assertTrue(all.contains("\"SALES\"") && all.contains("\"LASRLIB\""), all);
		String base = json(get("/actions/librariesByEngine/BASE"), 200).toString();
		assertTrue(base.contains("\"SALES\"") && !base.contains("\"LASRLIB\""), base);
		// An unknown engine name is not an error: the route answers 200 with a count of 0.
		assertEquals(0, json(get("/actions/librariesByEngine/NOSUCH"), 200).get("count").asInt());
	}

	@Test
	void aLibraryByIdOnBothRoutes() throws Exception {
		assertEquals("Analytics Library", json(get("/lasr/libraries/" + LASR_LIBRARY + "/SASLibrary"), 200).get("name").asText());
		assertEquals("Sales Data", json(get("/libraries/A5AAAAAA.LA000010/SASLibrary"), 200).get("name").asText());
		// The general route resolves analytics and base library ids alike, but an unknown id gives
		// 404.
		assertEquals(404, get("/libraries/A5AAAAAA.NOSUCH00/SASLibrary").statusCode());
	}

	@Test
	void permissionsOfLibraryAndFolder() throws Exception {
		JsonNode p = json(post("/lasr/libraries/permission", "{\"libraryId\":\"" + LASR_LIBRARY + "\",\"folderId\":\"" + FOLDER
				+ "\",\"tableName\":\"X\"}"), 200);
		// The whole object is compared as text, so an extra field or a change in field order would
		// fail the test.
		assertEquals("{\"library\":true,\"folder\":true}", p.toString());
		// a base library is no analytics library to write to
		assertEquals("{\"library\":false,\"folder\":true}", json(post("/lasr/libraries/permission", "{\"libraryId\":\"A5AAAAAA.LA000010\",\"folderId\":\""
				+ FOLDER + "\"}"), 200).toString());
	}
}
