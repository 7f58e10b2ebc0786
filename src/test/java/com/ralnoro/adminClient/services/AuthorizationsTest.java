/*
 * Integration tests for the authorization calls of an admin service, driven over AMF through
 * helpers in the base class. Edits to an object or template are staged. A save call followed by
 * endChildTransaction commits them, and endChildTransaction with no save rolls them back, as the
 * rollback assertions show. The tests change shared metadata such as the repository default
 * template and object entries, so each one restores what it changed for the tests that run after
 * it. The helpers explained and explainedIdentities read the nested entry lists the service
 * returns.
 */
package com.ralnoro.adminClient.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.testsupport.AmfClient;

import flex.messaging.io.amf.ASObject;
import flex.messaging.messages.ErrorMessage;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/** Access control templates, object permissions, template patterns, inheritance, role capabilities, credentials. */
class AuthorizationsTest extends SecurityTestBase {

	/**
	 * Object id with a type suffix; the assertions identify it as the report named Sales Summary.
	 */
	static final String REPORT = "A5AAAAAA.AJ000001/Report";
	/**
	 * Identity DTO whose name field is analyst, reused wherever a call takes an identity to add,
	 * set or remove.
	 */
	static final ASObject ANALYST = dto("BaseSecurityDTO", "FQID", "A5AAAAAA.AP000002", "metadataType", "Person", "name", "analyst");

	/**
	 * Builds the permission argument for the set calls, for example permission("DENY",
	 * "WriteMetadata").
	 */
	static ASObject permission(String type, String name) {
		return dto("PermissionInfoDTO", "permissionType", type, "permission", name);
	}

	/** The explained permission of the identity in the answer's entries, as "TYPE SOURCE", or null. */
	static String explained(Object entries, String identity, String permission) {
		// Scans every entry and matches the identity by name first, then the permission by name,
		// and returns the first hit. For an analyst entry holding WriteMetadata with type GRANT
		// and source INHERITED, the result is "GRANT INHERITED". Any entry that lacks the expected
		// keys or types throws ClassCastException or NullPointerException.
		for (Object e : (List<?>) entries) {
			ASObject entry = (ASObject) e;
			if (((ASObject) entry.get("identity")).get("name").equals(identity)) {
				for (Object p : (List<?>) entry.get("permissionExplainedInfoDTOList")) {
					if (((ASObject) p).get("permission").equals(permission))
						return ((ASObject) p).get("permissionType") + " " + ((ASObject) p).get("permissionSource");
				}
			}
		}
		// Returns null when the identity has no entry or its entry lacks the permission; the
		// removal check relies on this to prove the entry is gone.
		return null;
	}

	@Test
	void templatesMadeAppliedAndMadeTheRepositoryDefault() throws Exception {
		assertTrue(((List<?>) ok("getRepositoryNames")).containsAll(Arrays.asList("Foundation", "Reports")));
		String name = unique("ACT ");
		ASObject act = (ASObject) ok("createNewACT", "0", name, "Foundation");
		String actId = act.get("FQID") + "/AccessControlTemplate";
		assertTrue(names(ok("getAccessControlTemplateList")).contains(name));
		// A second template with the same name in the same repository comes back as a fault, not a
		// value.
		assertTrue(call("createNewACT", "0", name, "Foundation") instanceof ErrorMessage, "duplicate template");

		// Applies, saves and ends the transaction, so the template stays applied on the report
		// after the transaction closes.
		ok("applyACT", REPORT, actId);
		assertEquals(Arrays.asList(name), names(ok("getAppliedACTsOnObj", REPORT)));
		// Every template listed for the object reports applied true only when it is the new one.
		for (Object o : (List<?>) ok("getAllACTsForObj", REPORT))
			assertEquals(((ASObject) o).get("name").equals(name), ((ASObject) o).get("applied"));
		ok("saveAuthorizationsChangeOnObject", REPORT);
		ok("endChildTransaction", REPORT);
		assertEquals(Arrays.asList("Sales Summary"), names(((ASObject) ok("getACTWithObjects", actId)).get("objectsList")));
		// Removes the template and ends the transaction without saving first, which undoes the
		// removal.
		ok("removeACT", REPORT, actId);
		ok("endChildTransaction", REPORT);
		assertEquals(1, ((List<?>) ok("getAppliedACTsOnObj", REPORT)).size(), "a rollback keeps the template applied");
		// Same removal with a save before the end, which commits it.
		ok("removeACT", REPORT, actId);
		ok("saveAuthorizationsChangeOnObject", REPORT);
		ok("endChildTransaction", REPORT);
		assertEquals(0, ((List<?>) ok("getAppliedACTsOnObj", REPORT)).size());

		// the new template becomes the repository's default (PUBLIC keeps reading metadata), then the old one again
		ok("addACTIdentities", actId, new ArrayList<Object>(Arrays.asList(dto("BaseSecurityDTO", "FQID", "A5AAAAAA.AG000001", "metadataType", "IdentityGroup"))));
		ok("saveACTPermissionPatternChanges", actId);
		ok("endChildTransaction", actId);
		ok("saveRepositoryACTChange", actId, true);
		assertEquals("NONE NONE", explained(ok("getAuthorizationsExplained", REPORT, "A5AAAAAA.AG000003/IdentityGroup"), "Administrators", "WriteMetadata"),
				"the new default grants no WriteMetadata");
		// Restores the default template so later tests run under it; the loop then checks that
		// only that template carries the REPOS use attribute.
		ok("saveRepositoryACTChange", "A5AAAAAA.AT000001/AccessControlTemplate", true);
		for (Object o : (List<?>) ok("getAccessControlTemplateList"))
			assertEquals(((ASObject) o).get("FQID").equals("A5AAAAAA.AT000001") ? "REPOS" : "", ((ASObject) o).get("useAttribute"));
		assertEquals(Boolean.TRUE, ok("isObjectWritable", REPORT));
	}

	@Test
	void anUnrestrictedUserKeepsEveryPermissionUnderAnEmptyRepositoryDefault() throws Exception {
		// Creates a fresh template with no identities and makes it the repository default.
		String actId = ((ASObject) ok("createNewACT", "0", unique("Empty "), "Foundation")).get("FQID") + "/AccessControlTemplate";
		ok("saveRepositoryACTChange", actId, true);
		// The finally block restores the default even if an assertion fails; otherwise every later
		// test would run under the empty template.
		try {
			assertEquals(Boolean.TRUE, ok("isObjectWritable", REPORT));
			// Opens a separate OMIService session with the admin user's credentials to check that
			// the repositories can still be read under the empty default.
			String session = (String) AmfClient.remoting(amf, "OMIService", "createSession", "localhost", 8561, "adminuser", "adminpw1");
			assertTrue(((String) AmfClient.remoting(amf, "OMIService", "getRepositories", session)).contains("name=\"Reports\""));
		} finally {
			ok("saveRepositoryACTChange", "A5AAAAAA.AT000001/AccessControlTemplate", true);
		}
	}

	@Test
	void objectPermissionsSetDiscardedSavedAndExplained() throws Exception {
		assertTrue(((List<?>) ok("getPermissionList", REPORT)).containsAll(Arrays.asList("ReadMetadata", "WriteMetadata")));
		List<?> one = (List<?>) ok("getAuthorizationsExplained", REPORT, "A5AAAAAA.AP000002/Person");
		assertEquals("GRANT INHERITED", explained(one, "analyst", "WriteMetadata"));
		// Takes the first entry's second explained permission and its first indirect permission.
		// This depends on the order of the returned lists, so a change in server ordering breaks
		// it before any name check runs.
		ASObject indirect = (ASObject) ((List<?>) ((ASObject) ((List<?>) ((ASObject) one.get(0)).get("permissionExplainedInfoDTOList")).get(1))
				.get("indirectPermissionInfoDTOs")).get(0);
		assertEquals("Shared Data", ((ASObject) indirect.get("indirectObject")).get("name"));
		assertEquals("GRANT REPOSITORY_ACT", explained(ok("getAuthorizationsExplainedAll", REPORT), "Administrators", "WriteMetadata"));

		ok("addIdentities", REPORT, new ArrayList<Object>(Arrays.asList(ANALYST)));
		// setPermission returns the explained entries after the change. The explicit deny covers
		// only WriteMetadata, and WriteMemberMetadata stays at NONE.
		Object changed = ok("setPermission", REPORT, ANALYST, permission("DENY", "WriteMetadata"));
		assertEquals("DENY EXPLICIT", explained(changed, "analyst", "WriteMetadata"));
		assertEquals("NONE NONE", explained(changed, "analyst", "WriteMemberMetadata"));
		// Reads the direct settings of the first entry. assertEquals on lists also checks their
		// order, ReadMetadata before WriteMetadata.
		ASObject direct = (ASObject) ((List<?>) ok("getAuthorizationsAll", REPORT)).get(0);
		List<String> settings = new ArrayList<String>();
		for (Object p : (List<?>) direct.get("permissionInfoList"))
			settings.add(((ASObject) p).get("permission") + " " + ((ASObject) p).get("permissionType"));
		assertEquals(Arrays.asList("ReadMetadata GRANT", "WriteMetadata DENY"), settings);
		// Discarding drops the staged deny, so the analyst falls back to the inherited grant.
		ok("discardPermissionChanges", REPORT);
		assertEquals("GRANT INHERITED", explained(ok("getAuthorizationsExplainedAll", REPORT), "analyst", "WriteMetadata"));

		ASObject guest = dto("BaseSecurityDTO", "FQID", "A5AAAAAA.AP000003", "metadataType", "Person");
		// addIdentities returns explained entries, in which a newly added identity holds
		// ReadMetadata as an explicit grant.
		assertEquals("GRANT EXPLICIT", explained(ok("addIdentities", REPORT, new ArrayList<Object>(Arrays.asList(guest))),
				"guest", "ReadMetadata"));
		ok("saveAuthorizationsChangeOnObject", REPORT);
		ok("endChildTransaction", REPORT);
		// The removal is ended without a save, so it rolls back and the saved guest entry is still
		// listed.
		ok("removeIdentities", REPORT, new ArrayList<Object>(Arrays.asList(guest)));
		ok("endChildTransaction", REPORT);
		assertEquals(Arrays.asList("guest"), names(explainedIdentities(ok("getAuthorizationsAll", REPORT))), "a rollback keeps the saved entry");
		// This time the removal is committed with saveChangesOnObject before ending, after which
		// the report has no direct entries.
		assertNull(explained(ok("removeIdentities", REPORT, new ArrayList<Object>(Arrays.asList(guest))), "guest", "ReadMetadata"));
		ok("saveChangesOnObject", REPORT);
		ok("endChildTransaction", REPORT);
		assertEquals(0, ((List<?>) ok("getAuthorizationsAll", REPORT)).size());

		// Asks about two objects and one template for a single identity and permission, and gets
		// one entry each. subList(1, 2) and subList(2, 3) pass explained just the second or third
		// entry.
		List<?> several = (List<?>) ok("getAuthorizationsExplained", new ArrayList<Object>(Arrays.asList(REPORT, "A5AAAAAA.AJ000002/Tree")),
				new ArrayList<Object>(Arrays.asList("A5AAAAAA.AT000002/AccessControlTemplate")), "A5AAAAAA.AP000002/Person", "WriteMetadata");
		assertEquals(3, several.size());
		assertEquals("GRANT EXPLICIT", explained(several.subList(1, 2), "analyst", "WriteMetadata"));
		assertEquals("DENY EXPLICIT", explained(several.subList(2, 3), "analyst", "WriteMetadata"), "the pattern's deny for the analysts' role");

		ASObject gone = dto("BaseSecurityDTO", "FQID", "A5AAAAAA.GONE0000", "metadataType", "Person");
		// An identity id that matches nothing makes setPermission fault. The report's child
		// transaction is then ended.
		assertTrue(call("setPermission", REPORT, gone, permission("GRANT", "Read")) instanceof ErrorMessage, "identity that is gone");
		ok("endChildTransaction", REPORT);
	}

	/**
	 * Stages a deny on the report, then creates a user and commits a tree entry while that change
	 * is still open. Discarding and ending the report's transaction must undo only the deny. The
	 * user and the tree entry must stay.
	 */
	@Test
	void aChildTransactionUndoesOnlyItsOwnChanges() throws Exception {
		String tree = "A5AAAAAA.AJ000002/Tree";
		ASObject guest = dto("BaseSecurityDTO", "FQID", "A5AAAAAA.AP000003", "metadataType", "Person");
		ok("getPermissionList", REPORT);
		ok("addIdentities", REPORT, new ArrayList<Object>(Arrays.asList(ANALYST)));
		ok("setPermission", REPORT, ANALYST, permission("DENY", "WriteMetadata"));
		String user = unique("meanwhile-");
		create("151", user);
		ok("getPermissionList", tree);
		ok("addIdentities", tree, new ArrayList<Object>(Arrays.asList(guest)));
		ok("saveAuthorizationsChangeOnObject", tree);
		ok("endChildTransaction", tree);
		ok("discardPermissionChanges", REPORT);
		ok("endChildTransaction", REPORT);
		assertEquals("GRANT INHERITED", explained(ok("getAuthorizationsExplainedAll", REPORT), "analyst", "WriteMetadata"));
		assertTrue(names(ok("getAllUsersAndGroups", "en_US")).contains(user), "the user made meanwhile stays");
		assertTrue(names(explainedIdentities(ok("getAuthorizationsAll", tree))).contains("guest"), "the entry saved meanwhile stays");
		// Removes the guest entry from the tree and commits the removal, so the tree returns to
		// its state before the test.
		ok("removeIdentities", tree, new ArrayList<Object>(Arrays.asList(guest)));
		ok("saveAuthorizationsChangeOnObject", tree);
		ok("endChildTransaction", tree);
	}

	/**
	 * Collects the identity object of each entry so names() can list who holds entries.
	 */
	static List<ASObject> explainedIdentities(Object entries) {
		List<ASObject> identities = new ArrayList<ASObject>();
		for (Object e : (List<?>) entries)
			identities.add((ASObject) ((ASObject) e).get("identity"));
		return identities;
	}

	@Test
	void whereAPermissionComesFrom() throws Exception {
		// Follows only the first parent at each level and stops when the parents list is null or
		// empty. The chain runs from the report up to the repository default, for example Sales
		// Summary, Sales, Shared Data, then Default ACT marked " (default)".
		ASObject node = (ASObject) ok("getAuthorizationInheritanceInfo", REPORT);
		List<String> chain = new ArrayList<String>();
		while (node != null) {
			// Boolean.TRUE.equals treats a missing flag as false instead of throwing.
			chain.add(((ASObject) node.get("object")).get("name") + (Boolean.TRUE.equals(node.get("isAddedRepositoryACT")) ? " (default)" : ""));
			List<?> parents = (List<?>) node.get("nextLevelParents");
			node = parents == null || parents.isEmpty() ? null : (ASObject) parents.get(0);
		}
		assertEquals(Arrays.asList("Sales Summary", "Sales", "Shared Data", "Default ACT (default)"), chain);
		// The parents come back as nested Object elements that start at the root folder and end
		// with the object itself.
		String xml = (String) ok("getParentObjects", "A5AAAAAA.AJ000001");
		assertTrue(xml.startsWith("<Object id='A5AAAAAA.BC000001' name='Root Folder' type='RootFolder'><Object id='A5AAAAAA.AJ000002' name='Shared Data'"), xml);
		assertTrue(xml.contains("<Object id='A5AAAAAA.AJ000001' name='Sales Summary' type='Report'></Object>"), xml);
		// A name with an apostrophe, an ampersand and a less-than sign. The DOM parser below
		// throws unless getParentObjects escapes them, and the parsed attribute must equal the raw
		// name.
		String name = unique("O'Neil & Co <");
		String act = (String) ((ASObject) ok("createNewACT", "0", name, "Foundation")).get("FQID");
		xml = (String) ok("getParentObjects", act);
		assertEquals(name, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
				.getDocumentElement().getElementsByTagName("Object").item(0).getAttributes().getNamedItem("name").getNodeValue(), xml);
	}

	@Test
	void templatePatternEditedDiscardedAndSaved() throws Exception {
		String actId = ((ASObject) ok("createNewACT", "0", unique("Pattern "), "Foundation")).get("FQID") + "/AccessControlTemplate";
		assertTrue(((List<?>) ok("getPermissionListForACTPattern", actId)).contains("Execute"));
		assertEquals("GRANT EXPLICIT", explained(ok("addACTIdentities", actId, new ArrayList<Object>(Arrays.asList(ANALYST))), "analyst", "ReadMetadata"));
		assertEquals("DENY EXPLICIT", explained(ok("setACTPermission", actId, ANALYST, permission("DENY", "Write")), "analyst", "Write"));
		// One pattern entry is staged before the discard, and none are left after it.
		assertEquals(1, ((List<?>) ok("getACTPatternAuthorizations", actId)).size());
		ok("discardACTPermissionPatternChanges", actId);
		assertEquals(0, ((List<?>) ok("getACTAuthorizationsExplainedAll", actId)).size());

		ok("addACTIdentities", actId, new ArrayList<Object>(Arrays.asList(ANALYST)));
		ok("saveACTPermissionPatternChanges", actId);
		ok("endChildTransaction", actId);
		assertEquals("GRANT EXPLICIT", explained(ok("getACTAuthorizationsExplainedAll", actId), "analyst", "ReadMetadata"));
		// removeACTIdentities returns the remaining pattern entries, empty once the only identity
		// is removed. The save and end below commit that.
		assertEquals(0, ((List<?>) ok("removeACTIdentities", actId, new ArrayList<Object>(Arrays.asList(ANALYST)))).size());
		ok("saveACTPermissionPatternChanges", actId);
		ok("endChildTransaction", actId);
		assertEquals(0, ((List<?>) ok("getACTPatternAuthorizations", actId)).size());
	}

	/** The capability items of the tree under the item, by name. */
	static void items(ASObject item, Map<String, ASObject> into) {
		into.put((String) item.get("name"), item);
		for (String list : new String[] { "folders", "items" }) {
			if (item.get(list) != null) {
				for (Object o : (List<?>) item.get(list))
					items((ASObject) o, into);
			}
		}
	}

	static String capabilitiesOfAnalyst() throws Exception {
		// The signin.user property makes the request sign in as analyst. It is cleared in finally
		// so calls made later use the default user again.
		System.setProperty("signin.user", "analyst");
		try {
			return get("/capability/applicationCapabilities?classIdentifier=biprepmid").body();
		} finally {
			System.clearProperty("signin.user");
		}
	}

	@Test
	void roleCapabilitiesGrantedToAMemberOfTheRole() throws Exception {
		// A TreeMap keeps the names sorted, which makes the key set in failure messages readable.
		Map<String, ASObject> tree = new java.util.TreeMap<String, ASObject>();
		items((ASObject) ((ASObject) ok("getCapabilityTree", "Foundation", "info", 1)).get("tree"), tree);
		assertTrue(tree.keySet().containsAll(Arrays.asList("Admin Console", "Manage Users", "Schedule Jobs")), tree.keySet().toString());
		assertFalse(tree.containsKey("ApplicationActions"), "the actions folder is hoisted");
		String scheduleJobs = (String) tree.get("Schedule Jobs").get("fqid");

		ASObject ugr = (ASObject) ((ASObject) ok("getUGRTree", "A5AAAAAA.AP000002/Person", "info", 1)).get("tree");
		ASObject analystRole = (ASObject) ((List<?>) ugr.get("identityGroup")).get(0);
		assertEquals("Analyst Capabilities", analystRole.get("name"));
		assertEquals("View Reports", ((ASObject) ((List<?>) analystRole.get("directActions")).get(0)).get("name"));
		// An id list naming an unknown identity makes getUGRTree return error code 2 rather than a
		// fault.
		assertEquals(2, ((ASObject) ok("getUGRTree", "A5AAAAAA.AP000002/Person", new String[] { "A5AAAAAA.NOSUCH00" }, "info", 1)).get("errorCode"));

		assertFalse(capabilitiesOfAnalyst().contains("ScheduleJobs"));
		String role = create("148", unique("Schedulers "));
		// Adds the analyst person to the new role; the first array holds members to add and the
		// second members to remove.
		ok("saveMembersChanges", role.substring(0, 17), new String[] { "A5AAAAAA.AP000002" }, new String[0]);
		// Adds Schedule Jobs to the role, and saveCapabilityInfo returns 1. The analyst gains the
		// capability only through membership in the role.
		assertEquals(1, ok("saveCapabilityInfo", role, new String[] { scheduleJobs }, new String[0], new String[0], new String[0]));
		assertTrue(capabilitiesOfAnalyst().contains("ScheduleJobs"));
		// Passing Schedule Jobs in the third argument takes it away again. The role is then
		// deleted so it does not carry into other runs.
		ok("saveRoleCapabilities", role, new String[0], new String[] { scheduleJobs });
		assertFalse(capabilitiesOfAnalyst().contains("ScheduleJobs"));
		ok("deleteObject", role);
	}

	@Test
	void credentialsAskedForGivenAndForgotten() throws Exception {
		// With no credential handler registered, the fault for the Reports repository carries no
		// extended data.
		Object missing = call("getCapabilityTree", "Reports", "info", 1);
		assertTrue(missing instanceof ErrorMessage, "no handler installed yet");
		assertNull(((ErrorMessage) missing).extendedData);
		AmfClient.remoting(amf, "credentialUpdaterService", "setPrimaryStickyFlag", null, true);

		// Once the sticky flag is set, the fault names the authentication domain and includes a
		// user name prompt, which is what a client needs to ask for credentials.
		ErrorMessage fault = (ErrorMessage) call("getCapabilityTree", "Reports", "info", 1);
		assertEquals("ReportsAuth", fault.extendedData.get("authDomain"));
		assertNotNull(fault.extendedData.get("usernamePrompt"));

		// A wrong password yields a "not valid" fault. The right one returns null, and after that
		// the Reports capability tree loads.
		AmfClient.remoting(amf, "credentialUpdaterService", "addIdentity", "reportsadmin", "wrong", "ReportsAuth");
		assertTrue(((ErrorMessage) call("getCapabilityTree", "Reports", "info", 1)).faultString.contains("not valid"));
		assertNull(AmfClient.remoting(amf, "credentialUpdaterService", "addIdentity", "reportsadmin", "reports1", "ReportsAuth"));
		Map<String, ASObject> tree = new java.util.TreeMap<String, ASObject>();
		items((ASObject) ((ASObject) ok("getCapabilityTree", "Reports", "info", 1)).get("tree"), tree);
		assertTrue(tree.containsKey("Publish Reports"), tree.keySet().toString());

		// Clearing the credentials cache makes the next call ask for the ReportsAuth domain again.
		AmfClient.remoting(amf, "credentialUpdaterService", "clearCredentialsCache", false);
		assertEquals("ReportsAuth", ((ErrorMessage) call("getCapabilityTree", "Reports", "info", 1)).extendedData.get("authDomain"));
	}
}
