/*
 * Exercises libraryService's library editing over AMF: template trees, creating and opening
 * libraries, options pages and their views, libref validation, directory paths, saving, and which
 * session sees an unsaved library. Edit objects are addressed by the numeric _UID the server
 * returns. View ids are taken from the page's XML description, and property values travel as flat
 * triples of view id, key and value. Tests that need a second session open another AMF connection
 * and close it in finally.
 */
package com.ralnoro.adminClient.services;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.testsupport.AmfClient;
import com.ralnoro.testsupport.DestinationTestBase;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.messages.ErrorMessage;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The library jobs of libraryService: templates, opening, the property pages, paths, saving. */
class LibraryServiceTest extends DestinationTestBase {

	/**
	 * SALES opens as "Monthly Sales" with libref MSALES, and its /sales path uses directory
	 * A5AAAAAA.LD000001.
	 */
	static final String BASE_TEMPLATE = "A5AAAAAA.LX000001";
	static final String SHARED_DATA = "A5AAAAAA.AJ000002";
	static final String SALES = "A5AAAAAA.LL000001/SASLibrary";

	LibraryServiceTest() {
		super("libraryService");
	}

	/**
	 * String.valueOf turns a numeric _UID into its decimal text, which later calls pass back, and
	 * turns an absent one into "null".
	 */
	static String uid(Object editObject) {
		return String.valueOf(((ASObject) editObject).get("_UID"));
	}

	/** The id of the page's customizer view of the type, from the page description. */
	static String viewId(Object rtui, String type) {
		// Finds the first Customizer component whose value ends in "." plus the type, and keeps
		// its id. For example, <component id='7' type="Customizer" value="a.SASLibraryPanel"> with
		// SASLibraryPanel gives "7". The type goes into the regex unescaped.
		Matcher m = Pattern.compile("<component id='(\\d+)' type=\"Customizer\"[^>]*value=\"[^\"]*\\." + type + "\"").matcher((String) ((ASObject) rtui).get("_xmlUI"));
		assertTrue(m.find(), "no " + type + " in the page");
		return m.group(1);
	}

	/** The values of moveDataToView, key to value. */
	static java.util.Map<String, Object> values(Object triples) {
		Object[] t = (Object[]) triples;
		java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
		// Steps through the reply three elements at a time, mapping each key to its value and
		// dropping the view id. A six-element reply gives two entries, and a repeated key keeps
		// its last value.
		for (int i = 0; i + 2 < t.length + 1; i += 3)
			map.put((String) t[i + 1], t[i + 2]);
		return map;
	}

	static String fault(Object reply) {
		assertTrue(reply instanceof ErrorMessage, "expected a fault, got " + reply);
		// The rootCause is turned into text so that callers can search it for a fault code.
		return String.valueOf(((ErrorMessage) reply).rootCause);
	}

	Object newLibrary(String name) throws Exception {
		// The template tree must be fetched in this session before createNewLibrary, as the
		// second-session check below shows.
		call("getResourceTemplatesTree", "Library");
		return call("createNewLibrary", "Library", name, BASE_TEMPLATE, SHARED_DATA);
	}

	@Test
	void templatesListTheLibraryTemplatesAndOtherTypesWhatTheCodeGives() throws Exception {
		Object[] templates = (Object[]) call("getResourceTemplatesTree", "Library");
		ASObject base = (ASObject) Arrays.stream(templates).filter(t -> BASE_TEMPLATE.equals(((ASObject) t).get("_fqid"))).findFirst().get();
		assertEquals("Libraries", base.get("_category"));
		assertEquals("Library.SASBase.Prototype.Name.xmlKey.txt", base.get("_keyName"));
		// A type with no templates gives null.
		assertNull(call("getResourceTemplatesTree", "Report"));
	}

	@Test
	void createNewLibraryInBothFormsAndTheNameChecks() throws Exception {
		ASObject created = (ASObject) newLibrary("Created " + System.nanoTime());
		// The "Library" form yields an object whose _objectType is 31, the same number the numeric
		// form below takes.
		assertEquals(31, created.get("_objectType"));
		assertTrue(((String) created.get("_fqid")).endsWith("/SASLibrary"));
		// The numeric form accepts a null folder.
		ASObject other = (ASObject) call("createNewLibrary", 31, "Other " + System.nanoTime(), BASE_TEMPLATE, null);
		assertNotNull(other.get("_UID"));
		// An existing library's name is refused with ERR_NAMEEXISTS, and a name containing "/" is
		// refused with ERR_INVALIDNAME.
		assertTrue(fault(call("createNewLibrary", "Library", "Monthly Sales", BASE_TEMPLATE, SHARED_DATA)).contains("ERR_NAMEEXISTS"));
		assertTrue(fault(call("createNewLibrary", "Library", "a/b", BASE_TEMPLATE, SHARED_DATA)).contains("ERR_INVALIDNAME"));
		// the template list is the session's: another session has none yet
		AMFConnection second = amf();
		try {
			// This connection never fetched templates, so the same create call faults.
			assertTrue(AmfClient.remoting(second, "libraryService", "createNewLibrary", "Library", "X " + System.nanoTime(), BASE_TEMPLATE, SHARED_DATA) instanceof ErrorMessage);
		} finally {
			second.close();
		}
	}

	@Test
	void openALibraryDescribeItsPagesAndCloseIt() throws Exception {
		ASObject sales = (ASObject) call("getLibraryObject", 31, SALES, null);
		assertEquals("Monthly Sales", sales.get("_displayName"));
		assertEquals("LIBNAME MSALES BASE \"/sales\";", ((ASObject) sales.get("_libnameInfo")).get("_libname"));
		String uid = uid(sales);
		Object page = call("getLibraryOptionsPage", uid);
		String view = viewId(page, "SASLibraryPanel");
		// The view's values come back as triples and are read by key.
		java.util.Map<String, Object> values = values(call("PropertiesPropertyView_moveDataToView", uid, view));
		assertEquals("MSALES", values.get("libref"));
		assertEquals("BASE", values.get("engine"));
		assertTrue(((String) values.get("targetPaths")).startsWith("/sales|||A5AAAAAA.LD000001/Directory"));
		// Only one advanced tab is offered, a Customizer of type PreAssignedLibraryTypePanel.
		Object[] tabs = (Object[]) call("getLibraryAdvancedTabs", uid);
		assertEquals(1, tabs.length);
		viewId(tabs[0], "PreAssignedLibraryTypePanel");
		assertNull(call("onAdvancedOptionsDialogCanceled", uid, 0));
		assertNull(call("PropertiesPropertyView_onOptions", uid, view, "-1"));
		assertNull(call("onOptions", uid, view, "-1"));
		// Reloading opens a new edit object whose _UID is one greater, so "5" would become "6".
		assertEquals(uid(call("reloadLibraryObject", 31, SALES, uid)), String.valueOf(Integer.parseInt(uid) + 1));
		assertNull(call("discardChanges", uid));
		assertNull(call("unloadLibraryObject", String.valueOf(Integer.parseInt(uid) + 1)));
		// After the reload, the discard and the unload, the first _UID no longer answers.
		assertNull(call("getLibraryOptionsPage", uid), "closed");
		assertNull(call("getLibraryObject", 31, "A5AAAAAA.LL000001", null), "an untyped id opens nothing");
	}

	@Test
	void validateAcceptsGoodValuesAndNamesTheFaultInBadLibrefs() throws Exception {
		String uid = uid(call("getLibraryObject", 31, SALES, null));
		String view = viewId(call("getLibraryOptionsPage", uid), "SASLibraryPanel");
		// A valid libref gives an empty array, and each bad one gives one message key. SALESDATA
		// has nine characters, 2SALES begins with a digit, and S ALES contains a space.
		assertArrayEquals(new Object[0], (Object[]) call("PropertiesPropertyView_validate", uid, view, new Object[] { view, "libref", "SALES_2" }));
		assertArrayEquals(new Object[] { "PropertiesPropertyView.Libref.EightCharsOrLess.txt" },
				(Object[]) call("PropertiesPropertyView_validate", uid, view, new Object[] { view, "libref", "SALESDATA" }));
		assertArrayEquals(new Object[] { "PropertiesPropertyView.Libref.FirstCharacter.txt" },
				(Object[]) call("PropertiesPropertyView_validate", uid, view, new Object[] { view, "libref", "2SALES" }));
		assertArrayEquals(new Object[] { "PropertiesPropertyView.Libref.NoSpaces.txt" },
				(Object[]) call("PropertiesPropertyView_validate", uid, view, new Object[] { view, "libref", "S ALES" }));
		call("unloadLibraryObject", uid);
	}

	@Test
	void aNewLibraryIsSavedWithItsLibrefEnginePathAndFolderAndItsPathDeleted() throws Exception {
		String name = "Saved " + System.nanoTime();
		String sales = uid(call("getLibraryObject", 31, SALES, null));
		String uid = uid(newLibrary(name));
		String view = viewId(call("getLibraryOptionsPage", uid), "SASLibraryPanel");
		// newDirectory returns a directory object whose _fqid goes into targetPaths.
		String dir = (String) ((ASObject) call("newDirectory", uid, view, "/sales")).get("_fqid");
		assertArrayEquals(new Object[0], (Object[]) call("PropertiesPropertyView_validate", uid, view,
				new Object[] { view, "libref", "SAVED", view, "engine", "V9", view, "targetPaths", "/sales|||" + dir + "|||" }));
		// moveDataToStore gives "" on success.
		assertEquals("", call("PropertiesPropertyView_moveDataToStore", uid, view));
		// The name, description and folder are set before persisting.
		assertNull(call("saveBasicProperties", uid, name, "Saved by a test", "A5AAAAAA.LF000003"));
		ASObject saved = (ASObject) call("doLibraryPersisting", 31, uid);
		call("unloadLibraryObject", uid);
		call("unloadLibraryObject", sales);

		ASObject again = (ASObject) call("getLibraryObject", 31, saved.get("_fqid"), null);
		assertEquals(name, again.get("_displayName"));
		assertEquals("LIBNAME SAVED V9 \"/sales\";", ((ASObject) again.get("_libnameInfo")).get("_libname"));
		String againUid = uid(again);
		String againView = viewId(call("getLibraryOptionsPage", againUid), "SASLibraryPanel");
		// moveDataToModel also gives "" on success.
		assertEquals("", call("PropertiesPropertyView_moveDataToModel", againUid, againView));
		java.util.Map<String, Object> values = values(call("PropertiesPropertyView_moveDataToView", againUid, againView));
		assertEquals("SAVED", values.get("libref"));
		// A targetPaths entry "/sales|||X/Directory|||" splits into "/sales" and "X/Directory".
		// Index 1 is therefore the directory id, which is what path holds here.
		String path = ((String) values.get("targetPaths")).split("\\|\\|\\|")[1];
		assertArrayEquals(new Object[] { path }, (Object[]) call("deleteDirectories", againUid, againView, new String[] { path }));
		call("doLibraryPersisting", 31, againUid);
		// After the save, the deleted directory id is gone from the first list.
		assertTrue(!((String) ((Object[]) call("getSASLibraryPathList", againUid, againView, false, null))[0]).contains(path), "a deleted path is gone");
		call("unloadLibraryObject", againUid);
	}

	@Test
	void aNewLibraryIsSeenByItsSessionAloneUntilSaved() throws Exception {
		String name = "Unsaved " + System.nanoTime();
		ASObject created = (ASObject) newLibrary(name);
		// An unsaved object's id holds "$", unlike the G-number id it gets when saved.
		assertTrue(((String) created.get("_fqid")).contains("$"), "a new object's id");
		AMFConnection second = amf();
		try {
			// Searches by name for objects created within the last 86400000 ms, i.e. the last 24
			// hours.
			Object[] search = { name, false, null, "MetadataCreated", new java.util.Date(System.currentTimeMillis() - 86400000L), null, null, null };
			assertEquals(0, ((Object[]) AmfClient.remoting(second, "objectService", "searchForObjects", search)).length);
			ASObject saved = (ASObject) call("doLibraryPersisting", 31, uid(created));
			assertTrue(((String) saved.get("_fqid")).matches("A5AAAAAA\\.G\\d{7}/SASLibrary"), (String) saved.get("_fqid"));
			// Once persisted, the same search from the other session finds one object.
			assertEquals(1, ((Object[]) AmfClient.remoting(second, "objectService", "searchForObjects", search)).length);
		} finally {
			second.close();
		}
		call("unloadLibraryObject", uid(created));
	}

	@Test
	void libraryPathsAreListedAddedEditedAndDeletedButNotAnotherLibrarysPath() throws Exception {
		String uid = uid(newLibrary("Paths " + System.nanoTime()));
		String view = viewId(call("getLibraryOptionsPage", uid), "SASLibraryPanel");
		Object[] lists = (Object[]) call("getSASLibraryPathList", uid, view, false, null);
		// Even a new library's first list holds /sales with the Sales library's directory id,
		// which the checks at the end show this library cannot edit or delete.
		assertTrue(((String) lists[0]).contains("/sales|||A5AAAAAA.LD000001/Directory|||"));
		assertEquals("", lists[1]);
		String dir = (String) ((ASObject) call("newDirectory", uid, view, "/tmp/a")).get("_fqid");
		assertEquals(true, call("checkDirectoryEditability", uid, view, dir));
		// editDirectory returns the directory with its new path as the display name.
		assertEquals("/tmp/b", ((ASObject) call("editDirectory", uid, view, dir, "/tmp/b")).get("_displayName"));
		assertTrue(((String) ((Object[]) call("getSASLibraryPathList", uid, view, false, null))[0]).contains("/tmp/b|||" + dir + "|||"));
		// deleteDirectories returns the ids it deleted.
		assertArrayEquals(new Object[] { dir }, (Object[]) call("deleteDirectories", uid, view, new String[] { dir }));
		// the Sales library's path is not this library's to change
		assertTrue(fault(call("checkDirectoryEditability", uid, view, "A5AAAAAA.LD000001/Directory")).contains("EditWarning"));
		assertTrue(fault(call("deleteDirectories", uid, view, new String[] { "A5AAAAAA.LD000001/Directory" })).contains("CannotDelete"));
		call("unloadLibraryObject", uid);
	}

	@Test
	void aLibraryWhoseTemplateIsMissingGetsItFromTheTemplateIndex() throws Exception {
		String uid = uid(call("getLibraryObject", 31, "A5AAAAAA.LL000003/SASLibrary", null));
		String page = (String) ((ASObject) call("getLibraryOptionsPage", uid)).get("_xmlUI");
		// Opening LL000003 still gives a page with the SPDE group label.
		assertTrue(page.contains("label=\"Library.SPDE.Group.Name.xmlKey.txt\""), page);
		List<Object> templates = Arrays.asList((Object[]) call("getResourceTemplatesTree", "Library"));
		// Afterwards the session's Library template tree includes the SPDE prototype.
		assertTrue(templates.stream().anyMatch(t -> "Library.SPDE.Prototype.Name.xmlKey.txt".equals(((ASObject) t).get("_keyName"))));
		call("unloadLibraryObject", uid);
	}
}
