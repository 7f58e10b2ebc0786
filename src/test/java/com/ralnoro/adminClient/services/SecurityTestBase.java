/*
 * Base for userAndAuthorizationService tests: DestinationTestBase sends each call to that
 * destination, and ok turns any fault into a test failure. The static helpers build typed DTOs,
 * read names and make unique names, and create makes identities whose ids later calls take.
 */
package com.ralnoro.adminClient.services;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ralnoro.testsupport.AmfClient;
import com.ralnoro.testsupport.DestinationTestBase;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.messages.ErrorMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;


/** Calls of the userAndAuthorizationService destination, in one session per test. */
abstract class SecurityTestBase extends DestinationTestBase {


	/**
	 * Package prefix of the class names dto gives its objects.
	 */
	static final String SECURITY = "com.ralnoro.adminClient.services.remoteObjects.security.";

	SecurityTestBase() {
		super("userAndAuthorizationService");
	}

	/** The call's result, failing on a fault. */
	Object ok(String operation, Object... args) throws Exception {
		Object r = call(operation, args);
		// The message lambda runs only when the assertion fails, so the cast is reached only when
		// r is an ErrorMessage.
		assertFalse(r instanceof ErrorMessage, () -> operation + ": " + ((ErrorMessage) r).faultString);
		return r;
	}

	/**
	 * properties alternate key and value, e.g. dto("X", "name", "a", "id", 1) sets name and id; an
	 * odd count throws ArrayIndexOutOfBoundsException.
	 */
	static ASObject dto(String type, Object... properties) {
		ASObject o = new ASObject(SECURITY + type);
		for (int i = 0; i < properties.length; i += 2)
			o.put(properties[i], properties[i + 1]);
		return o;
	}

	static List<String> names(Object list) {
		List<String> names = new ArrayList<String>();
		// Needs a List reply, unlike ObjectServiceTest.names, which also takes arrays.
		for (Object o : (List<?>) list)
			names.add((String) ((ASObject) o).get("name"));
		return names;
	}

	static String unique(String prefix) {
		// Appends the first 8 characters of a random UUID, so repeated runs do not reuse the same
		// names.
		return prefix + UUID.randomUUID().toString().substring(0, 8);
	}

	/** A new identity of the type number; its object id ("fqid/MetadataType"). */
	String create(String typeNumber, String name) throws Exception {
		// The display name is the name followed by " shown".
		ASObject identity = (ASObject) ok("createNewIdentity", typeNumber, name, name + " shown", "Foundation");
		return identity.get("FQID") + "/" + identity.get("metadataType");
	}
}
