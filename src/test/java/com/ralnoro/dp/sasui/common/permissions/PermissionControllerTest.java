/*
 * Reads the signed-in user's effective permissions on a metadata object, addressed by id and type
 * in the path. It also checks that unknown objects and mismatched types are not found.
 */
package com.ralnoro.dp.sasui.common.permissions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralnoro.dp.sasui.common.lasr.LasrTestBase;

import org.junit.jupiter.api.Test;

class PermissionControllerTest extends LasrTestBase {

	@Test
	void theSignedInUsersEffectivePermissions() throws Exception {
		JsonNode p = json(get("/permissions/" + LASR_LIBRARY + "/SASLibrary/31"), 200).get("permissions");
		// the administrators' grant of the repository's default template
		assertTrue(p.get("ReadMetadata").asBoolean());
		assertTrue(p.get("WriteMetadata").asBoolean());
		// Read and write are granted while Administer is not, so the map holds both granted and
		// refused permissions as booleans.
		assertFalse(p.get("Administer").asBoolean());
	}

	@Test
	void unknownObjectsAndObjectsOfAnotherTypeAreNotFound() throws Exception {
		assertEquals(404, get("/permissions/A5AAAAAA.NOSUCH00/SASLibrary/31").statusCode());
		// An existing id asked for under a type it does not have is also 404, so the type in the
		// path must match the object.
		assertEquals(404, get("/permissions/" + LASR_LIBRARY + "/PhysicalTable/31").statusCode());
	}
}
