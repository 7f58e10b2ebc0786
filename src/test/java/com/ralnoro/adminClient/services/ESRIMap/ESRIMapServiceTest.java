/*
 * Tests the ESRIMapService destination over AMF. Each test saves, edits, lists and deletes map
 * service DTOs, then checks the listing through services(), which flattens each service into one
 * comparable string. Saved services persist on the server, so names carry a System.nanoTime suffix
 * to stay unique. A service is keyed by its map server together with its name. Edits find the
 * service to change by originalName and apply name, so originalName must hold the current stored
 * name.
 */
package com.ralnoro.adminClient.services.ESRIMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.testsupport.AmfClient;
import com.ralnoro.testsupport.DestinationTestBase;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.messages.ErrorMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ESRIMapServiceTest extends DestinationTestBase {
	/**
	 * Names the destination that every call from this class goes to.
	 */
	ESRIMapServiceTest() {
		super("ESRIMapService");
	}

	/**
	 * Builds a typed ASObject from alternating key and value arguments; an odd count throws
	 * ArrayIndexOutOfBoundsException on the last key.
	 */
	private static ASObject dto(String type, Object... values) {
		ASObject o = new ASObject("com.ralnoro.adminClient.services.ESRIMap.DTO." + type);
		for (int i = 0; i < values.length; i += 2)
			o.put(values[i], values[i + 1]);
		return o;
	}

	/** A layer with its field names. */
	private static ASObject layer(String name, String... fields) {
		List<Object> list = new ArrayList<Object>();
		for (String f : fields)
			list.add(dto("EsriMapFieldDTO", "name", f));
		return dto("EsriMapLayerDTO", "name", name, "fields", list);
	}

	/** Each listed map service as "server/name/document: layer[fields] ...". */
	private List<String> services() throws Exception {
		List<String> list = new ArrayList<String>();
		// Lists with an empty filter string. Every field name is followed by ";", so a layer Roads
		// with field ROAD_ID becomes Roads[ROAD_ID;].
		for (Object o : (List<?>) call("getMapServices", "")) {
			ASObject s = (ASObject) o;
			StringBuilder b = new StringBuilder(s.get("mapServer") + "/" + s.get("name") + "/" + s.get("mapServiceName") + ":");
			for (Object l : (List<?>) s.get("mapLayers")) {
				b.append(" ").append(((ASObject) l).get("name")).append("[");
				for (Object f : (List<?>) ((ASObject) l).get("fields"))
					b.append(((ASObject) f).get("name")).append(";");
				b.append("]");
			}
			list.add(b.toString());
		}
		return list;
	}

	/**
	 * Reads the summary from a fault's root cause; a non-fault argument throws ClassCastException.
	 */
	private static String summary(Object fault) {
		return (String) ((ASObject) ((ErrorMessage) fault).rootCause).get("summary");
	}

	@Test
	void listsTheMapServicesOfTheMapServersButNotOfNetworkServers() throws Exception {
		List<String> services = services();
		assertEquals(true, services.contains("City Map Server/City Streets/CityMap: Roads[ROAD_ID;] Districts[DISTRICT;ZIP;]"), services.toString());
		// Services on a network server must not be listed at all, only those on map servers.
		assertEquals(0, services.stream().filter(s -> s.startsWith("ESRI Network Service/")).count());
	}

	@Test
	void savesEditsAndDeletesAMapServiceWithItsLayers() throws Exception {
		String name = "Parks " + System.nanoTime();
		ASObject map = dto("EsriMapServiceDTO", "name", name, "originalName", name, "mapServer", "City Map Server", "mapServiceName", name + " doc",
				"mapLayers", new ArrayList<Object>(Arrays.asList(layer("Parks", "PARK_ID", "AREA"))));
		assertEquals(name, ((ASObject) call("saveMapService", map)).get("name"));
		assertEquals(true, services().contains("City Map Server/" + name + "/" + name + " doc: Parks[PARK_ID;AREA;]"));
		// Saving the same DTO again is refused because the name already exists on that server.
		assertEquals("A map service of this name exists on this map server already.", summary(call("saveMapService", map)));

		map.put("name", name + " renamed");
		map.put("mapLayers", new ArrayList<Object>(Arrays.asList(layer("Trees", "TREE_ID"), layer("Paths"))));
		// originalName still holds the old name, so the edit finds the service, renames it and
		// replaces both of its layers.
		call("editMapService", map);
		assertEquals(true, services().contains("City Map Server/" + name + " renamed/" + name + " doc: Trees[TREE_ID;] Paths[]"));
		// The same edit a second time fails, because no service on the server is still called
		// originalName.
		assertEquals("There is no map service of this name on this map server.", summary(call("editMapService", map)));

		map.put("name", name + " renamed");
		// Deletion looks the service up by the current name, renamed above. A second delete faults
		// because the service is gone.
		call("delMapService", map);
		assertEquals(0, services().stream().filter(s -> s.contains(name)).count());
		assertEquals("There is no map service of this name on this map server.", summary(call("delMapService", map)));
	}

	@Test
	void aNameTakenOnAnotherServerIsFree() throws Exception {
		String name = "Lakes " + System.nanoTime();
		ASObject map = dto("EsriMapServiceDTO", "name", name, "originalName", name, "mapServer", "Region Map Server", "mapServiceName", name,
				"mapLayers", new ArrayList<Object>(Arrays.asList(layer("Lakes", "LAKE_ID"))));
		// The same name saved on two servers yields two services, which shows that uniqueness is
		// checked per server.
		call("saveMapService", map);
		map.put("mapServer", "City Map Server");
		assertEquals(name, ((ASObject) call("saveMapService", map)).get("name"));
		assertEquals(2, services().stream().filter(s -> s.contains("/" + name + "/")).count());
		// a rename on the server listed second edits that server's map, and a name saved after it there is taken
		map.put("mapServer", "Region Map Server");
		map.put("name", name + " b");
		call("saveMapService", map);
		map.put("name", name + " c");
		call("editMapService", map);
		assertEquals(1, services().stream().filter(s -> s.startsWith("City Map Server/" + name + "/")).count());
		assertEquals(1, services().stream().filter(s -> s.startsWith("Region Map Server/" + name + " c/")).count());
		map.put("name", name + " b");
		map.put("originalName", name + " c");
		// The rename from c back to b is refused because b already exists on that server.
		assertEquals("A map service of this name exists on this map server already.", summary(call("editMapService", map)));
		map.put("mapServer", "No Such Server");
		assertTrue(((ErrorMessage) call("saveMapService", map)).faultString.startsWith("java.lang.NullPointerException"));
	}
}
