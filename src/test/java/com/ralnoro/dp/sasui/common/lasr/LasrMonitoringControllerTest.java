/*
 * Loads a table so the analytics server is running on port 10031, then checks that the process,
 * node-resource, table and memory routes agree with one another. It deletes the table at the end.
 */
package com.ralnoro.dp.sasui.common.lasr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class LasrMonitoringControllerTest extends LasrTestBase {

	@Test
	void jobsNodesTablesAndMemoryFollowTheRunningServer() throws Exception {
		String id = load(SOURCE_CARS);
		JsonNode job = json(get("/lasr/monitoring/processes"), 200).get(0);
		assertEquals("lasr_10031", job.get("id").asText());
		assertEquals(10031, job.get("processes").get(0).get("snapserverport").asInt());
		JsonNode node = json(get("/lasr/monitoring/resources"), 200).get(0);
		assertTrue(node.get("processInfo").isNull());
		// Total minus free memory on the node must equal memUsed of the server's first process, so
		// the two routes report the same figures.
		long used = node.get("memTotal").asLong() - node.get("memFree").asLong();
		assertEquals(job.get("processes").get(0).get("memUsed").asLong(), used);
		String tables = json(post("/lasr/monitoring/tables", "{\"host\":\"localhost\",\"port\":10031}"), 200).toString();
		// Any table in the answer with 428 rows and 3 variables satisfies the check, which is what
		// the loaded SOURCE_CARS gives.
		assertTrue(tables.contains("\"rows\":428,\"vars\":3"), tables);
		JsonNode memory = json(get("/lasr/monitoring/memory"), 200);
		assertEquals(1, memory.get("totalNumberNodes").asInt());
		// With one node, the total memory available equals that node's free memory.
		assertEquals(node.get("memFree").asLong(), memory.get("totalMemoryAvailable").asLong());
		// a monitor server that is not the configured one cannot be reached
		assertEquals(400, post("/lasr/monitoring/tables", "{\"server\":\"elsewhere\",\"host\":\"localhost\",\"port\":10031}").statusCode());
		// The delete is reached only when every assertion above passed.
		delete("/lasr/tables/" + id);
	}
}
