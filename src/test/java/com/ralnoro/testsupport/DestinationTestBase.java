/*
 * The subclass constructor fixes the destination, and openSession and closeSession bracket each
 * test with a fresh AmfClient connection. call routes operations through AmfClient.remoting, so
 * faults come back as values instead of exceptions.
 */
package com.ralnoro.testsupport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import flex.messaging.io.amf.client.AMFConnection;

/** A test of one remoting destination: a new AMF session for each test, and calls to the destination in it. */
public abstract class DestinationTestBase extends ServerTestBase {

	private final String destination;
	protected AMFConnection amf;

	protected DestinationTestBase(String destination) {
		this.destination = destination;
	}

	@BeforeEach
	protected void openSession() throws Exception {
		amf = amf();
	}

	@AfterEach
	protected void closeSession() {
		amf.close();
	}

	protected Object call(String operation, Object... args) throws Exception {
		return AmfClient.remoting(amf, destination, operation, args);
	}
}
