/*
 * Checks that the ev and vdb preference documents round-trip. Values put are read back, a whole
 * document got and put back stays the same, and a body that is not JSON is refused.
 */
package com.ralnoro.dp.sasui.common.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralnoro.dp.sasui.common.lasr.LasrTestBase;

import org.junit.jupiter.api.Test;

class PreferencesControllerTest extends LasrTestBase {

	@Test
	void aValuePutIsTheValueGotAndAGotValuePutBackStays() throws Exception {
		assertEquals(200, put("/preferences/ev", "{\"applicationServerName\":\"SASApp\",\"includeMonitorProcesses\":\"true\","
				+ "\"exportCodeOnOff\":\"false\",\"serverMonitorSampleRate\":\"30\"}").statusCode());
		// The raw body is kept so it can be put back unchanged; the second get is parsed for the
		// field checks.
		String got = get("/preferences/ev").body();
		JsonNode ev = json(get("/preferences/ev"), 200);
		assertEquals("SASApp", ev.get("applicationServerName").asText());
		assertEquals("true", ev.get("includeMonitorProcesses").asText());
		assertEquals("false", ev.get("exportCodeOnOff").asText());
		// lasrMonitorHostPort and defaultLibrary were not in the put, so they come from the stored
		// settings. defaultLibrary is an array whose second element is the library id.
		assertEquals("localhost", ev.get("lasrMonitorHostPort").asText());
		assertEquals(LASR_LIBRARY, ev.get("defaultLibrary").get(1).asText());
		assertEquals(200, put("/preferences/ev", got).statusCode());
		// Putting back the full document, including fields the first put did not set, must give
		// byte-for-byte the same body.
		assertEquals(got, get("/preferences/ev").body());
	}

	@Test
	void theDataBuilderPreferences() throws Exception {
		assertEquals(200, put("/preferences/vdb", "{\"schedulePluginDefaultScheduler\":\"Scheduling Server\"}").statusCode());
		JsonNode vdb = json(get("/preferences/vdb"), 200);
		assertEquals("Scheduling Server", vdb.get("schedulePluginDefaultScheduler").asText());
		// applianceType comes back as 0 although this put does not set it.
		assertEquals(0, vdb.get("applianceType").asInt());
		assertEquals(400, put("/preferences/vdb", "{not json").statusCode());
	}
}
