/*
 * Integration tests for identity calls over AMF: listing and searching identities, creating and
 * editing them, memberships, logins and internal accounts, contact info, authentication domains
 * and logged-on users. Each test creates identities with unique names through the base class
 * helpers, so runs do not collide with earlier data. Some checks reach past the client API.
 * store() reads the in-memory metadata store directly, and the signin.user system property chooses
 * who a newly opened connection signs in as.
 */
package com.ralnoro.adminClient.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.testsupport.AmfClient;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.messages.ErrorMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Users, groups, roles, memberships, accounts, contact info, authentication domains, logged-on users. */
class IdentitiesTest extends SecurityTestBase {

	@Test
	void listsAndSearchesIdentitiesByType() throws Exception {
		List<String> groupsAndRoles = names(ok("getAllGroupsAndRoles"));
		assertTrue(groupsAndRoles.containsAll(Arrays.asList("Administrators", "Admin Capabilities")));
		assertFalse(groupsAndRoles.contains("adminuser"));
		// Both an empty filter and a null filter are accepted and return all identities of the
		// type.
		List<String> roles = names(ok("searchIdentitiesByType", "Role", ""));
		assertTrue(roles.contains("Analyst Capabilities") && !roles.contains("Administrators"), roles.toString());
		List<String> groups = names(ok("searchIdentitiesByType", "Group", null));
		assertTrue(groups.contains("Administrators") && !groups.contains("Analyst Capabilities"), groups.toString());
		// An XMLSELECT filter on Name narrows the user search to a single identity.
		assertEquals(Arrays.asList("datauser"), names(ok("searchIdentitiesByType", "User", "<XMLSELECT search=\"@Name='datauser'\"/>")));
		List<?> found = (List<?>) ok("searchIdentities", "<XMLSELECT search=\"*[@Name='Administrators']\"/>");
		assertEquals(SECURITY + "IdentityBTO", ((ASObject) found.get(0)).getType());

		// by label in the locale's collation, no roles
		List<String> labels = new ArrayList<String>();
		// Uses the display name as the label unless it is null or blank, then the name. A copy is
		// sorted with a US collator at PRIMARY strength, which ignores case and accents, so
		// "apple" sorts before "Zed" even though binary order puts uppercase first. The service's
		// order must match.
		for (Object o : (List<?>) ok("getAllUsersAndGroups", "en_US")) {
			String shown = (String) ((ASObject) o).get("displayName");
			labels.add(shown != null && !shown.trim().isEmpty() ? shown : (String) ((ASObject) o).get("name"));
		}
		List<String> sorted = new ArrayList<String>(labels);
		java.text.Collator collator = java.text.Collator.getInstance(java.util.Locale.US);
		collator.setStrength(java.text.Collator.PRIMARY);
		sorted.sort(collator);
		assertEquals(sorted, labels);
		assertFalse(labels.contains("Admin Capabilities"));
		// In the German locale the role's localized type name is Rolle.
		for (Object o : (List<?>) ok("getAllUsersGroupsAndRoles", "de_DE")) {
			if (((ASObject) o).get("name").equals("Admin Capabilities"))
				assertEquals("Rolle", ((ASObject) o).get("objectTypeLocalizedName"));
		}

		ASObject me = (ASObject) ok("getCurrentIdentity");
		assertEquals("adminuser", me.get("name"));
		assertEquals(Boolean.TRUE, me.get("isInUserAdminsRole"));
		assertEquals("Foundation", ok("getRepositoryName", "A5AAAAAA.AP000012/Person"));
	}

	@Test
	void createsEditsAndDeletesUsersGroupsAndRoles() throws Exception {
		// Runs the same cycle for each type code. The type assertion below maps 148 to Role, 151
		// to User and anything else to UserGroup.
		for (String type : new String[] { "151", "152", "148" }) {
			String name = unique("id" + type + "-");
			String id = create(type, name);
			ASObject props = (ASObject) ok("getBasicProperties", id, "en_US");
			assertEquals(name + " shown", props.get("displayName"));
			String renamed = name + "-renamed";
			props.put("name", renamed);
			props.put("description", "described");
			props.put("displayName", "Shown");
			props.put("jobTitle", "Steward");
			ok("saveBasicProperties", props);
			props = (ASObject) ok("getBasicProperties", id, "en_US");
			assertEquals(renamed, props.get("name"));
			assertEquals("described", props.get("description"));
			assertEquals("Shown", props.get("displayName"));
			// A job title is kept only for users; groups and roles return null.
			assertEquals(type.equals("151") ? "Steward" : null, props.get("jobTitle"));
			assertEquals(type.equals("148") ? "Role" : type.equals("151") ? "User" : "UserGroup", props.get("type"));

			assertTrue(call("createNewIdentity", type, renamed, "again", "Foundation") instanceof ErrorMessage, "duplicate name");
			// Roles are removed with deleteObject and users and groups with deleteIdentity. Either
			// way the identity can no longer be read, and deleting it again faults.
			if (type.equals("148"))
				ok("deleteObject", id);
			else
				ok("deleteIdentity", props);
			assertNull(ok("getIdentityWithParentGroupsAndRoles", id));
			assertTrue(call("deleteIdentity", props) instanceof ErrorMessage, "delete of a deleted identity");
		}
		// A blank name and the name of an existing group are both refused.
		assertTrue(call("createNewIdentity", "152", " ", "blank", "Foundation") instanceof ErrorMessage, "empty name");
		assertTrue(call("createNewIdentity", "152", "Administrators", "taken", "Foundation") instanceof ErrorMessage);
	}

	@Test
	void membershipsOfUsersAndMembersOfGroups() throws Exception {
		String user = create("151", unique("member-"));
		String groupName = unique("group-");
		String group = create("152", groupName);
		String role = create("148", unique("role-"));
		// Keeps the first 17 characters, the length of an FQID such as A5AAAAAA.AP000002, which
		// drops anything after it in the returned id.
		String userFqid = user.substring(0, 17), groupFqid = group.substring(0, 17), roleFqid = role.substring(0, 17);

		// Adds the user to the group and the role in one call; the first array holds additions and
		// the second removals.
		ok("saveMembershipsChanges", userFqid, new String[] { groupFqid, roleFqid }, new String[0]);
		ASObject identity = (ASObject) ok("getIdentityWithParentGroupsAndRoles", user);
		List<String> parents = names(identity.get("parentGroups"));
		assertTrue(parents.containsAll(Arrays.asList(groupName, "PUBLIC", "SASUSERS")), parents.toString());
		// Four parents: the new group, PUBLIC and SASUSERS, plus one more entry.
		assertEquals(4, parents.size(), parents.toString());
		assertTrue(names(((ASObject) ok("getGroupOrRoleWithAllMembers", role)).get("memberIdentities")).size() == 1);

		// the group in another group: its members and parents
		ok("saveMembersChanges", "A5AAAAAA.AG000003", new String[] { groupFqid }, new String[0]);
		ASObject administrators = (ASObject) ((List<?>) ok("getGroupsWithAllMembers", (Object) new String[] { "A5AAAAAA.AG000003" })).get(0);
		for (Object m : (List<?>) administrators.get("memberIdentities")) {
			if (((ASObject) m).get("FQID").equals(groupFqid))
				assertEquals(1, ((List<?>) ((ASObject) m).get("memberIdentities")).size());
		}
		ASObject withParents = (ASObject) ((List<?>) ok("getGroupsWithAllParents", (Object) new String[] { groupFqid })).get(0);
		assertEquals(Arrays.asList("Administrators"), names(withParents.get("parentGroups")));

		// Undoes each membership: the user leaves the group and the role, and the group leaves
		// Administrators. That leaves the user with two parents.
		ok("saveMembersChanges", groupFqid, new String[0], new String[] { userFqid });
		ok("saveMembershipsChanges", userFqid, new String[0], new String[] { roleFqid });
		ok("saveMembersChanges", "A5AAAAAA.AG000003", new String[0], new String[] { groupFqid });
		assertEquals(2, names(((ASObject) ok("getIdentityWithParentGroupsAndRoles", user)).get("parentGroups")).size());
		assertTrue(names(ok("getGroupsWithAllParents", (Object) new String[] { groupFqid })).size() == 1);
	}

	@Test
	void accountsAndTheInternalLogin() throws Exception {
		String name = unique("account-");
		String user = create("151", name);
		ASObject accounts = (ASObject) ok("getAccounts", user);
		assertTrue(((List<?>) accounts.get("authDomainList")).containsAll(Arrays.asList("DefaultAuth", "DBAuth")));
		assertEquals(Boolean.FALSE, ((ASObject) accounts.get("internalLoginUserInfo")).get("hasInternalLogin"));

		// changeType New tells the save to create the login.
		ASObject login = dto("LoginDTO", "userId", "db-" + name, "authDomain", "DBAuth", "password", "pw1", "changeType", "New");
		ASObject save = dto("AccountsInfo", "identityName", name, "identityFQID", user, "loginList", new ArrayList<Object>(Arrays.asList(login)));
		ASObject saved = (ASObject) ok("saveAccountsInfo", save);
		ASObject added = (ASObject) ((List<?>) saved.get("loginList")).get(0);
		// The reply masks the stored password with asterisks.
		assertEquals("********", added.get("password"));

		// a change that keeps the password, then internal login made, locked out options set, then deleted
		added.put("changeType", "Modified");
		added.put("userId", "db2-" + name);
		ASObject internal = dto("InternalLoginUserInfoDTO", "username", name, "hasInternalLogin", false, "newInternalLogin", true,
				"newPassword", "first1", "unlockAccount", false, "deletedInternalLogin", false, "passwordExpirationDays", 30);
		save.put("loginList", new ArrayList<Object>(Arrays.asList(added)));
		save.put("internalLoginUserInfo", internal);
		ok("saveAccountsInfo", save);
		accounts = (ASObject) ok("getAccounts", user);
		ASObject stored = (ASObject) ((List<?>) accounts.get("loginList")).get(0);
		assertEquals("db2-" + name, stored.get("userId"));
		assertEquals("DBAuth", stored.get("authDomain"));
		ASObject info = (ASObject) accounts.get("internalLoginUserInfo");
		assertEquals(Boolean.TRUE, info.get("hasInternalLogin"));
		assertEquals(30, ((Number) info.get("passwordExpirationDays")).intValue());

		// Reads the store directly and finds the original password intact, because the masked
		// value sent back with a modified login is not saved.
		assertEquals("pw1", store("UserID", "db2-" + name).getAttribute("Password"), "******** leaves the password");
		ok("changeInternalPassword", name + "@saspw", "first1", "second2");
		// Three wrong passwords lock the internal account, so even the correct one then faults
		// with "locked out".
		for (int i = 0; i < 3; i++)
			assertTrue(call("changeInternalPassword", name + "@saspw", "wrong", "third3") instanceof ErrorMessage);
		assertTrue(((ErrorMessage) call("changeInternalPassword", name + "@saspw", "second2", "third3")).faultString.contains("locked out"));
		// Unlocks the account with an empty new password and an empty login list, so neither the
		// password nor any login changes. The correct password works again afterwards.
		internal.put("newInternalLogin", false);
		internal.put("hasInternalLogin", true);
		internal.put("unlockAccount", true);
		internal.put("newPassword", "");
		save.put("loginList", new ArrayList<Object>());
		ok("saveAccountsInfo", save);
		ok("changeInternalPassword", name + "@saspw", "second2", "third3");

		// Marks the stored login as Deleted and removes the internal login in the same save.
		stored.put("changeType", "Deleted");
		internal = dto("InternalLoginUserInfoDTO", "username", name, "hasInternalLogin", true, "newInternalLogin", false,
				"unlockAccount", false, "deletedInternalLogin", true);
		save.put("loginList", new ArrayList<Object>(Arrays.asList(stored)));
		save.put("internalLoginUserInfo", internal);
		ok("saveAccountsInfo", save);
		accounts = (ASObject) ok("getAccounts", user);
		assertEquals(0, ((List<?>) accounts.get("loginList")).size());
		assertEquals(Boolean.FALSE, ((ASObject) accounts.get("internalLoginUserInfo")).get("hasInternalLogin"));
	}

	@Test
	void sitePoliciesReachTheClientAndAShorterPasswordIsRefused() throws Exception {
		String name = unique("policy-");
		String user = create("151", name);
		// The site policy sets a minimum length of 6, so the five-character password "short" is
		// refused with a fault that names it.
		assertEquals(6, ((ASObject) ((ASObject) ok("getAccounts", user)).get("internalLoginSitePolicies")).get("minimumPasswordLength"));
		ASObject internal = dto("InternalLoginUserInfoDTO", "username", name, "hasInternalLogin", false, "newInternalLogin", true,
				"newPassword", "short", "unlockAccount", false, "deletedInternalLogin", false);
		Object refused = call("saveAccountsInfo", dto("AccountsInfo", "identityFQID", user, "loginList", new ArrayList<Object>(), "internalLoginUserInfo", internal));
		assertTrue(((ErrorMessage) refused).faultString.contains("at least 6 characters"), ((ErrorMessage) refused).faultString);
	}

	/** The stored object with the attribute's value (what the client API does not show). */
	static com.ralnoro.standin.metadata.StoredObject store(String attribute, String value) {
		// Returns the first object whose attribute equals the value, or null if none matches.
		// Because value.equals is the receiver, a null value throws NullPointerException.
		for (com.ralnoro.standin.metadata.StoredObject o : com.ralnoro.standin.metadata.MetadataStore.getInstance().all()) {
			if (value.equals(o.getAttribute(attribute)))
				return o;
		}
		return null;
	}

	@Test
	void contactInfoNewChangedAndDeleted() throws Exception {
		String user = create("151", unique("contact-"));
		String address = "someone.with.a.very.long.address.that.goes.past.sixty.characters@example.com";
		ASObject contact = dto("ContactInfo", "identityObjectID", user,
				"emailList", new ArrayList<Object>(Arrays.asList(dto("EmailDTO", "address", address, "addressType", "Home", "changeType", "New"))),
				"phoneList", new ArrayList<Object>(Arrays.asList(dto("PhoneDTO", "number", "555-0199", "phoneType", "Mobile", "changeType", "New"))),
				"locationList", new ArrayList<Object>(Arrays.asList(dto("LocationDTO", "street", "2 Side Street", "city", "Shelbyville",
						"state", "IL", "zipCode", "62565", "country", "USA", "locationType", "Home", "changeType", "New"))));
		ASObject saved = (ASObject) ok("saveContactInfo", contact);
		ASObject email = (ASObject) ((List<?>) saved.get("emailList")).get(0);
		// An address longer than 60 characters comes back whole in address, but its name field is
		// cut to exactly 60 characters.
		assertEquals(60, ((String) email.get("name")).length());
		assertEquals(address, email.get("address"));

		ASObject read = (ASObject) ok("getContactInfo", user);
		ASObject phone = (ASObject) ((List<?>) read.get("phoneList")).get(0);
		ASObject location = (ASObject) ((List<?>) read.get("locationList")).get(0);
		assertEquals("2 Side Street", location.get("street"));
		assertEquals("62565", location.get("zipCode"));
		phone.put("number", "555-0142");
		phone.put("changeType", "Modified");
		location.put("changeType", "Deleted");
		// An empty email list changes no emails. The phone is modified and the location deleted,
		// and the save reply leaves phoneList null.
		ASObject change = dto("ContactInfo", "identityObjectID", user, "emailList", new ArrayList<Object>(),
				"phoneList", new ArrayList<Object>(Arrays.asList(phone)), "locationList", new ArrayList<Object>(Arrays.asList(location)));
		saved = (ASObject) ok("saveContactInfo", change);
		assertNull(saved.get("phoneList"));
		read = (ASObject) ok("getContactInfo", user);
		assertEquals("555-0142", ((ASObject) ((List<?>) read.get("phoneList")).get(0)).get("number"));
		assertEquals(0, ((List<?>) read.get("locationList")).size());
		assertEquals(1, ((List<?>) read.get("emailList")).size());
	}

	@Test
	void authenticationDomainsWithTheirLogins() throws Exception {
		String name = unique("Domain");
		// Surrounding spaces are trimmed from a new domain's name.
		ASObject domain = (ASObject) ok("createNewAuthDomain", " " + name + " ", "for tests", "Foundation");
		assertEquals(name, domain.get("name"));
		assertTrue(((List<?>) ok("getAuthenticationDomainNamesList")).contains(name));
		assertTrue(call("createNewAuthDomain", name, null, "Foundation") instanceof ErrorMessage, "duplicate domain");
		// A domain has references only after some login uses it, and deleting the domain also
		// removes that login from the account.
		assertEquals(Boolean.FALSE, ok("haveReferencesInDomain", domain, "A5AAAAAA"));

		String user = create("151", unique("domainuser-"));
		ASObject login = dto("LoginDTO", "userId", "u", "authDomain", name, "password", "p", "changeType", "New");
		ok("saveAccountsInfo", dto("AccountsInfo", "identityFQID", user, "loginList", new ArrayList<Object>(Arrays.asList(login))));
		assertEquals(Boolean.TRUE, ok("haveReferencesInDomain", domain, "A5AAAAAA"));

		ok("deleteAuthDomain", domain);
		assertFalse(((List<?>) ok("getAuthenticationDomainNamesList")).contains(name));
		assertEquals(0, ((List<?>) ((ASObject) ok("getAccounts", user)).get("loginList")).size());
	}

	@Test
	void loggedOnUsersAndAdministrators() throws Exception {
		// A call through the main connection comes first, ahead of the listing that expects
		// adminuser among the logged-on rows.
		ok("getCurrentIdentity");
		Object[] rows = (Object[]) AmfClient.remoting(amf, "userService", "getUsers", "en_US");
		// Rows are strings whose fields are separated by "|||". A row that is exactly "|||" marks
		// where the first section ends. Before it, field 1 of some row must be adminuser. After
		// it, some row must contain sasadm as a whole field.
		List<String> list = Arrays.asList(Arrays.copyOf(rows, rows.length, String[].class));
		int marker = list.indexOf("|||");
		assertTrue(marker > 0, list.toString());
		assertTrue(list.subList(0, marker).stream().anyMatch(r -> r.split("\\|\\|\\|")[1].equals("adminuser")), list.toString());
		assertTrue(list.subList(marker, list.size()).stream().anyMatch(r -> r.contains("|||sasadm|||")), list.toString());
		assertEquals(Boolean.TRUE, AmfClient.remoting(amf, "userService", "isSASAdmin"));
		assertEquals(Boolean.TRUE, AmfClient.remoting(amf, "userService", "isDavAdmin"));

		// The analyst connection is opened while the property is set. The second check runs after
		// the property is cleared, so it depends on the sign-in made when the connection was
		// opened. The finally block clears the property and closes the connection even on failure.
		System.setProperty("signin.user", "analyst");
		AMFConnection analyst = amf();
		try {
			assertEquals(Boolean.FALSE, AmfClient.remoting(analyst, "userService", "isSASAdmin"));
			System.clearProperty("signin.user");
			assertEquals(Boolean.FALSE, AmfClient.remoting(analyst, "userService", "isDavAdmin"));
		} finally {
			System.clearProperty("signin.user");
			analyst.close();
		}
	}
}
