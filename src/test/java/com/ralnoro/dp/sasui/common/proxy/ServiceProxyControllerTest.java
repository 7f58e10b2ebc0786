/*
 * Tests the service proxy. Listing destinations and their operations requires the code query
 * parameter. A POST names a destination, an operation and a JSON array of positional arguments,
 * and the proxy calls the matching operation with them. Results come back as text, sometimes
 * JSON-encoded, so the tests parse them again or compare strings.
 */
package com.ralnoro.dp.sasui.common.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralnoro.dp.sasui.common.lasr.LasrTestBase;

import org.junit.jupiter.api.Test;

class ServiceProxyControllerTest extends LasrTestBase {

	private static final String CODE = "code=PROXY_ACCESS_CODE_PLACEHOLDER";

	@Test
	void listsDestinationsAndTheirOperationsOnlyWithTheCode() throws Exception {
		String destinations = json(get("/proxy?" + CODE), 200).get("results").toString();
		assertTrue(destinations.contains("schedulingService") && destinations.contains("VAAdministratorService"), destinations);
		String ops = json(get("/actions/proxy?" + CODE + "&destination=schedulingService"), 200).get("results").toString();
		// Each operation is listed with its parameters by index and type, here saveFlow taking
		// parameter 1 of type FlowInfo.
		assertTrue(ops.contains("{\"operation\":\"saveFlow\",\"parameters\":[{\"index\":1,\"type\":\"FlowInfo\""), ops);
		assertEquals(401, get("/proxy?code=guess").statusCode());
		assertEquals(401, get("/proxy").statusCode());
		// A wrong or missing code is 401, while an unknown destination with a valid code is 409.
		assertEquals(409, get("/proxy?" + CODE + "&destination=nosuch").statusCode());
	}

	@Test
	void callsAnOperationWithArgumentsFromJson() throws Exception {
		// Each nested object carries an @type, and the flow read back keeps the daily recurrence's
		// @type.
		String flow = "{\"@type\":\"flow\",\"name\":\"Nightly\",\"schedulerServer\":\"Scheduling Server\",\"jobs\":[{\"@type\":\"job\",\"name\":\"Load\"}],"
				+ "\"event\":{\"@type\":\"timeEvent\",\"startTime\":\"02:00\",\"recurrence\":{\"@type\":\"daily\",\"interval\":1}}}";
		JsonNode saved = json(post("/proxy", "{\"destination\":\"schedulingService\",\"operation\":\"saveFlow\",\"body\":[" + flow + "]}"), 200);
		assertTrue(saved.get("resultJsonString").asBoolean());
		// resultJsonString true means results holds the return value as JSON text, so it is parsed
		// again to reach the saved flow's id.
		String id = new ObjectMapper().readTree(saved.get("results").asText()).get("id").asText();
		// /actions/proxy takes the same POST body as /proxy.
		String flows = json(post("/actions/proxy", "{\"destination\":\"schedulingService\",\"operation\":\"getFlow\",\"body\":[\"" + id + "\"]}"), 200)
				.get("results").asText();
		assertTrue(flows.contains("\"@type\":\"daily\"") && flows.contains("Nightly"), flows);
		// Arguments are positional, library id then table name, and "cars" finds LASR_CARS.
		assertEquals(LASR_CARS, json(post("/proxy", "{\"destination\":\"VAAdministratorService\",\"operation\":\"getTableIdByLibrary\","
				+ "\"body\":[\"" + LASR_LIBRARY + "\",\"cars\"]}"), 200).get("results").asText());
		// no operation of that name and argument count: nothing is called
		assertTrue(json(post("/proxy", "{\"destination\":\"schedulingService\",\"operation\":\"getFlows\",\"body\":[1]}"), 200).get("results").isNull());
		// A flow whose schedulerServer names no known server makes the call fail, which is
		// answered with 409.
		assertEquals(409, post("/proxy", "{\"destination\":\"schedulingService\",\"operation\":\"saveFlow\",\"body\":[{\"@type\":\"flow\",\"schedulerServer\":\"none\"}]}")
				.statusCode());
	}
}
