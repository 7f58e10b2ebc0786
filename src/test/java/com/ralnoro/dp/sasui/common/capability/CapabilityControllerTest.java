/*
 * Checks the capability endpoint by reducing each 200 answer to the sorted set of privilege
 * authority names. The assertions can then compare plain strings such as "[ManageServers,
 * ManageUsers]", whatever order the server lists entries in. Every test only reads the shared
 * sample data through ServerTestBase's get.
 */
package com.ralnoro.dp.sasui.common.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnoro.testsupport.ServerTestBase;

import java.net.http.HttpResponse;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class CapabilityControllerTest extends ServerTestBase {

	/** The authorities of a 200 answer, sorted. */
	private static String capabilities(String path) throws Exception {
		HttpResponse<String> r = get("/capability/applicationCapabilities" + path);
		assertEquals(200, r.statusCode(), r.body());
		TreeSet<String> names = new TreeSet<String>();
		// An entry counts only if it is written exactly as {"authority":"Name","type":"PRIVILEGE"}
		// with a word-character name. Another field order, extra spacing or another type gives no
		// match.
		Matcher m = Pattern.compile("\\{\"authority\":\"(\\w+)\",\"type\":\"PRIVILEGE\"}").matcher(r.body());
		while (m.find())
			names.add(m.group(1));
		// TreeSet sorts the names and drops duplicates, and its toString gives "[A, B]", or "[]"
		// when nothing matched.
		return names.toString();
	}

	@Test
	void grantedActionsOfTheManagementConsole() throws Exception {
		// ViewReports is granted to another role; the other mgmtcondata component is another product
		assertEquals("[ManageServers, ManageUsers]", capabilities("?classIdentifier=mgmtcondata"));
	}

	@Test
	void identifiersWithNonLettersOrNamingNoComponentGiveNone() throws Exception {
		assertEquals("[]", capabilities("?classIdentifier=a1"));
		// Both an identifier with a digit and one naming no component give 200 with an empty set,
		// not an error status.
		assertEquals("[]", capabilities("?classIdentifier=nosuch"));
	}

	@Test
	void allIsTheUnionOverTheThreeComponents() throws Exception {
		// BuildReports comes from its folder's grant; ExportData is denied on the action itself
		assertEquals("[BuildReports, ImportData, ManageServers, ManageUsers]", capabilities("/all"));
	}
}
