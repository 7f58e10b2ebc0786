/*
 * Drives the server routes: listing servers with or without memory figures, fetching one server,
 * and stopping and starting it with the status and log that follow. It also covers updating the
 * server's memory limit. The first two tests call startServer first, and the stop-and-start test
 * leaves the server running again.
 */
package com.ralnoro.dp.sasui.common.lasr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class LasrServerControllerTest extends LasrTestBase {

	@Test
	void listsTheServerWithItsLibraryAndMemoryFiguresOnlyWhenAsked() throws Exception {
		startServer();
		// With serverMemory=false the memory percentage comes back as JSON null. The call without
		// the parameter, just below, fills it in.
		JsonNode plain = json(get("/lasr/servers?serverMemory=false"), 200).get("items").get(0);
		assertEquals(SERVER, plain.get("id").asText());
		assertEquals(10031, plain.get("port").asInt());
		assertEquals("LASRLIB", plain.get("libraries").get(0).get("libref").asText());
		assertTrue(plain.get("virtualMemoryPct").isNull());
		assertTrue(!json(get("/lasr/servers"), 200).get("items").get(0).get("virtualMemoryPct").isNull());
		assertEquals(SERVER, json(get("/lasr/servers/" + SERVER), 200).get("id").asText());
		// An unknown id on the single-server route answers 204 with no body, unlike the status
		// route, which gives 404.
		assertEquals(204, get("/lasr/servers/A5AAAAAA.NOSUCH00").statusCode());
	}

	@Test
	void stopAndStartShowInTheStatusAndTheLog() throws Exception {
		startServer();
		// resultCode is text: "0" for a successful action and "1" for one that failed, which the
		// route reports with status 500.
		assertEquals("0", json(post("/lasr/servers/" + SERVER + "?state=stop", null), 200).get("resultCode").asText());
		assertEquals("STOPPED", json(get("/lasr/servers/" + SERVER + "/status"), 200).get("status").asText());
		// stopping a stopped server fails in its log: 500
		assertEquals("1", json(post("/lasr/servers/" + SERVER + "?state=stop", null), 500).get("resultCode").asText());
		json(post("/lasr/servers/" + SERVER + "?state=start", null), 200);
		JsonNode status = json(get("/lasr/servers/" + SERVER + "/status"), 200);
		assertEquals("RUNNING", status.get("status").asText());
		assertEquals("adminuser", status.get("startedBy").asText());
		// The third log line, index 2, is the one that records the start.
		assertTrue(json(get("/lasr/servers/" + SERVER + "/log"), 200).get(2).asText().contains("started"));
		// An unknown state is 404 on this route, while the table route answers an unknown state
		// with 400.
		assertEquals(404, post("/lasr/servers/" + SERVER + "?state=pause", null).statusCode());
		assertEquals(404, post("/lasr/servers/A5AAAAAA.NOSUCH00?state=start", null).statusCode());
		assertEquals(404, get("/lasr/servers/A5AAAAAA.NOSUCH00/status").statusCode());
	}

	@Test
	void theMemoryLimitIsKeptInMegabytesAndNeeded() throws Exception {
		assertEquals(200, put("/lasr/servers/" + SERVER, "{\"maxMemoryLimit\":4096}").statusCode());
		// The limit put as 4096 is read back unchanged as 4096.
		assertEquals(4096, json(get("/lasr/servers?serverMemory=false"), 200).get("items").get(0).get("maxMemoryLimit").asLong());
		// An update without maxMemoryLimit is refused with 400, so every update must carry the
		// limit.
		assertEquals(400, put("/lasr/servers/" + SERVER, "{\"name\":\"no limit\"}").statusCode());
	}
}
