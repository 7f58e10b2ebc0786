/*
 * Calls the app's remoting destinations over AMF from tests or the command line. connect prepares
 * the serialization context and opens a connection to the broker. remoting wraps one operation
 * call in a RemotingMessage and unwraps the reply, and main chains the two for a single call.
 * connect must come first, since it also installs the context for the calling thread.
 */
package com.ralnoro.testsupport;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;
import flex.messaging.messages.RemotingMessage;

import java.util.Arrays;
import java.util.UUID;

/**
 * Calls remoting destinations as the Flex client does, with BlazeDS's own AMF client.
 * Against a started server: mvn -q exec:java -Dexec.mainClass=com.ralnoro.testsupport.AmfClient
 * -Dexec.classpathScope=test -Dexec.args="http://localhost:8080/adminClient serverService getServers"
 */
public class AmfClient {

	/**
	 * Opens a connection to the broker. Typed replies arrive as ASObject with their type name, as
	 * in Flex, and the client trusts the server's classes (faults carry Java exceptions).
	 */
	public static AMFConnection connect(String base) throws Exception {
		SerializationContext ctx = new SerializationContext();
		ctx.createASObjectForMissingType = true;
		// A null validator means replies are deserialized without any check of their classes.
		ctx.setDeserializationValidator(null);
		SerializationContext.setSerializationContext(ctx);
		AMFConnection amf = new AMFConnection();
		amf.setInstantiateTypes(false);
		amf.connect(base + "/messagebroker/amf", ctx);
		return amf;
	}

	/**
	 * Sends what a Flex RemoteObject sends: a RemotingMessage. Returns the result, or the
	 * ErrorMessage of a fault.
	 */
	public static Object remoting(AMFConnection amf, String destination, String operation, Object... args) throws Exception {
		RemotingMessage m = new RemotingMessage();
		m.setDestination(destination);
		m.setOperation(operation);
		m.setBody(args);
		m.setMessageId(UUID.randomUUID().toString().toUpperCase());
		m.setHeader("DSEndpoint", "my-amf");
		try {
			// The target is the string "null", as for Flex message calls; the broker routes by the
			// message's destination.
			Object reply = amf.call("null", m);
			return reply instanceof flex.messaging.messages.AcknowledgeMessage ? ((flex.messaging.messages.AcknowledgeMessage) reply).getBody() : reply;
		} catch (ServerStatusException e) {
			return e.getData();
		}
	}

	public static void main(String[] argv) throws Exception {
		AMFConnection amf = connect(argv[0]);
		try {
			// The Object[] cast passes the trailing words as the varargs array itself, one String
			// argument each.
			Object r = remoting(amf, argv[1], argv[2], (Object[]) Arrays.copyOfRange(argv, 3, argv.length));
			System.out.println(r instanceof Object[] ? Arrays.deepToString((Object[]) r) : String.valueOf(r));
		} finally {
			amf.close();
		}
	}
}
