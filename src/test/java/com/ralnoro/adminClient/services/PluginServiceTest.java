/*
 * Checks pluginService for adminuser and analyst: the modes a user may open are the actions
 * granted to them, and the plug-in XML keeps only the contributions those actions allow. Labels
 * are localized by the language and country given, and the base labels are used when no bundle
 * exists. Calls reuse ObjectServiceTest.callAs and ObjectServiceTest.list.
 */
package com.ralnoro.adminClient.services;

import static com.ralnoro.adminClient.services.ObjectServiceTest.callAs;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.testsupport.ServerTestBase;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The plug-ins of the sample plug-in folder (stubs/src/main/webapp/plugins), by the user's granted actions. */
class PluginServiceTest extends ServerTestBase {

	@Test
	void validModesAreTheGrantedActions() throws Exception {
		// adminuser holds four actions, in sorted order; analyst holds only ViewLogs.
		assertEquals(Arrays.asList("ManageEnvironment", "ManageMobileDevices", "ManageReports", "ViewLogs"),
				ObjectServiceTest.list(callAs("adminuser", false, "pluginService", "getValidModesForUser")));
		assertEquals(Arrays.asList("ViewLogs"), ObjectServiceTest.list(callAs("analyst", false, "pluginService", "getValidModesForUser")));
	}

	@Test
	void pluginsKeepTheGrantedContributionsOfTheApplianceTypeLocalized() throws Exception {
		// Language and country go as separate arguments, so "fr" and "FR" pick the French labels.
		String xml = (String) callAs("adminuser", false, "pluginService", "getPluginXML", "fr", "FR");
		assertTrue(xml.startsWith("<plugins><plugin"), xml);
		assertTrue(xml.contains("label=\"Rapports système\""), xml);
		assertTrue(xml.contains("id=\"sample.reports.mobile\""), xml);
		// the vaa.* appliance type (Teradata) wins: the Hadoop-only contribution is dropped
		assertFalse(xml.contains("sample.reports.hadoop"), xml);
		assertTrue(xml.contains("label=\"Stockage base de données\""), xml);
		assertTrue(xml.contains("id=\"sample.tools.logs\""), xml);
		// no bundle for the language: the base labels
		assertTrue(((String) callAs("adminuser", false, "pluginService", "getPluginXML", "xx", null)).contains("label=\"System reports\""));
	}

	@Test
	void withoutManageEnvironmentOnlyContributionsWithoutActionStay() throws Exception {
		// analyst loses the reports and the logs tool, even though ViewLogs is granted, while the
		// help tool stays.
		String xml = (String) callAs("analyst", false, "pluginService", "getPluginXML", "en", "US");
		assertFalse(xml.contains("sample.reports"), xml);
		assertTrue(xml.contains("id=\"sample.tools.help\""), xml);
		assertFalse(xml.contains("sample.tools.logs"), xml);
		// The XML still ends properly closed after contributions are dropped.
		assertTrue(xml.endsWith("</plugin></plugins>"), xml);
	}
}
