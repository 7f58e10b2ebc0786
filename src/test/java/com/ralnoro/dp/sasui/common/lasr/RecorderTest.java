package com.ralnoro.dp.sasui.common.lasr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.svcs.prefs.client.SASPreferences;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

class RecorderTest extends LasrTestBase {

	private static void preference(String name, String value) {
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("adminuser", null, Collections.emptyList()));
		try {
			new SASPreferences().setPreference(name, value);
		} finally {
			SecurityContextHolder.clearContext();
		}
	}

	@Test
	void withRecordingOnEachJobsCodeGoesToAFileOfItsOwn() throws Exception {
		Path folder = Files.createTempDirectory("recording");
		preference("DataAcquisitionPlugin.ExportFileName", folder.toString());
		preference("DataAcquisitionPlugin.ExportAppend", "1");
		preference("DataAcquisitionPlugin.ExportCodeOnOff", "true");
		try {
			String id = load(SOURCE_CLASS);
			List<Path> files = Files.list(folder).collect(Collectors.toList());
			assertEquals(1, files.size(), files.toString());
			assertTrue(files.get(0).getFileName().toString().matches("load_\\d+\\.sas"), files.toString());
			assertTrue(Files.readString(files.get(0)).startsWith("proc lasr add data=SALES.CLASS"));
			delete("/lasr/tables/" + id);
		} finally {
			preference("DataAcquisitionPlugin.ExportCodeOnOff", null);
		}
	}
}
