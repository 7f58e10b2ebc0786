/*
 * Turns code export on through the ev preferences, pointing it at a new temporary folder, then
 * loads one table. It expects exactly one file named load_ followed by digits and .sas, holding
 * the load job's code. The finally block turns export off again whether or not the assertions
 * pass.
 */
package com.ralnoro.dp.sasui.common.lasr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class RecorderTest extends LasrTestBase {

	@Test
	void withRecordingOnEachJobsCodeGoesToAFileOfItsOwn() throws Exception {
		Path folder = Files.createTempDirectory("recording");
		assertEquals(200, put("/preferences/ev", "{\"exportCodeOnOff\":\"true\",\"exportAppend\":\"1\",\"exportFileName\":\""
				+ folder.toString().replace("\\", "/") + "\"}").statusCode());
		try {
			String id = load(SOURCE_CLASS);
			List<Path> files = Files.list(folder).collect(Collectors.toList());
			// Exactly one file shows that a single load writes a single file.
			assertEquals(1, files.size(), files.toString());
			assertTrue(files.get(0).getFileName().toString().matches("load_\\d+\\.sas"), files.toString());
			assertTrue(Files.readString(files.get(0)).startsWith("proc lasr add data=SALES.CLASS"));
			delete("/lasr/tables/" + id);
		} finally {
			put("/preferences/ev", "{\"exportCodeOnOff\":\"false\"}");
		}
	}
}
