/*
 * Checks serverService.getServers: every server comes as a BaseDataTransferObject with a class
 * identifier, and the grid server is typed GridServer while another component stays
 * ServerComponent. A guest without ReadMetadata gets an empty array instead of a fault.
 */
package com.ralnoro.adminClient.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ralnoro.testsupport.ServerTestBase;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class ServerServiceTest extends ServerTestBase {

	@Test
	void getServersTypesTheGridServerByClassIdInAnyCase() throws Exception {
		AMFConnection amf = amf();
		try {
			Object[] servers = (Object[]) com.ralnoro.testsupport.AmfClient.remoting(amf, "serverService", "getServers");
			// Keyed by server name, so the checks do not depend on the order of the reply.
			Map<String, String> types = new TreeMap<String, String>();
			for (Object o : servers) {
				ASObject server = (ASObject) o;
				assertEquals("com.ralnoro.adminClient.services.remoteObjects.core.BaseDataTransferObject", server.getType());
				assertNotNull(server.get("classIdentifier"));
				types.put((String) server.get("name"), (String) server.get("type"));
			}
			assertEquals("GridServer", types.get("Grid Server"));
			assertEquals("ServerComponent", types.get("Workspace Server"));
		} finally {
			amf.close();
		}
	}

	@Test
	void aUserWithoutReadMetadataOnTheFoundationRepositoryGetsNoServers() throws Exception {
		// Set before amf() so the session is the guest's, and cleared in finally so later tests do
		// not sign in as guest.
		System.setProperty("signin.user", "guest");
		AMFConnection amf;
		try {
			amf = amf();
			assertEquals(0, ((Object[]) com.ralnoro.testsupport.AmfClient.remoting(amf, "serverService", "getServers")).length);
		} finally {
			System.clearProperty("signin.user");
		}
		amf.close();
	}
}
