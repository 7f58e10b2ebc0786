/*
 * Starts the webapp in an embedded Jetty server and gives test subclasses its base URL plus
 * helpers for REST calls and AMF connections. server and base are static, so the first @BeforeAll
 * of the run starts the server and every later class reuses it. The REST helpers prefix /rest, and
 * AMF connections go to the same base.
 */
package com.ralnoro.testsupport;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.BeforeAll;

import flex.messaging.io.amf.client.AMFConnection;

/** Starts src/main/webapp (and the stand-ins' stubs/src/main/webapp) with its web.xml in Jetty on a free port, once for all test classes of the run. */
public abstract class ServerTestBase {

	protected static Server server;
	protected static String base;

	@BeforeAll
	static void start() throws Exception {
		// A later test class finds the server already running and returns, so base stays the same
		// for the whole run.
		if (server != null)
			return;
		// Port 0 lets the system pick the port; the real one is read back from the first connector
		// once the server has started.
		server = new Server(0);
		WebAppContext webapp = new WebAppContext();
		webapp.setContextPath("/adminClient");
		webapp.setBaseResource(new ResourceCollection(new String[] { "src/main/webapp", "stubs/src/main/webapp" }));
		// Classes on the test classpath are taken before the webapp's own.
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/adminClient";
	}

	/** A GET on the REST face, in a new session. */
	protected static HttpResponse<String> get(String path) throws Exception {
		// Each call builds a client with its own empty CookieManager, so no session cookie reaches
		// the next request.
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).build().send(
				HttpRequest.newBuilder(URI.create(base + "/rest" + path)).GET().build(),
				HttpResponse.BodyHandlers.ofString());
	}

	/** A POST, PUT or DELETE on the REST face with a JSON body (none when null), in a new session. */
	protected static HttpResponse<String> send(String method, String path, String json) throws Exception {
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).build().send(
				HttpRequest.newBuilder(URI.create(base + "/rest" + path)).header("Content-Type", "application/json")
						.method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	protected static HttpResponse<String> post(String path, String json) throws Exception {
		return send("POST", path, json);
	}

	protected static HttpResponse<String> put(String path, String json) throws Exception {
		return send("PUT", path, json);
	}

	protected static HttpResponse<String> delete(String path) throws Exception {
		return send("DELETE", path, null);
	}

	protected static AMFConnection amf() throws Exception {
		return AmfClient.connect(base);
	}
}
