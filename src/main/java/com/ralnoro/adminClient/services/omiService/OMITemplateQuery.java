/*
 * Sends XML requests to the metadata server through an IOMI handle, and holds the last response
 * that OMIHTTPQuery stores on it. doRequest works only while the connected flag is true and a
 * handle is present. open sets both, and doClose clears both. A client built with a given handle
 * must also call setConnected(true) before its first request. The server and port must be set
 * before open is called.
 */
package com.ralnoro.adminClient.services.omiService;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdOMRConnection;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A client of the metadata server's XML request interface (IOMI). It either uses a handle it is
 * given (an existing connection), or opens its own connection to the server and port set on it,
 * with a user id and password. OMIHTTPQuery sends the requests built from templates through it and
 * leaves the transformed answer as its response.
 */
public class OMITemplateQuery {

	private static final Logger log = Logger.getLogger(OMITemplateQuery.class.getName());

	private IOMI iomi;
	/**
	 * Non-null only after open, so doClose can tell a connection it opened apart from a handle it
	 * was given.
	 */
	private MdOMRConnection connection;
	private boolean connected = false;
	private String omiServer;
	private int omiPort;
	private boolean debug = false;
	/**
	 * Level for the request and answer log lines written in debug mode. java.util.logging drops
	 * them when the logger's level is higher.
	 */
	private Level messageLevel = Level.INFO;
	/**
	 * Starts empty; OMIHTTPQuery.requestStr replaces it after every query.
	 */
	private String response = "";

	public OMITemplateQuery() {
	}

	public OMITemplateQuery(IOMI iomi) {
		this.iomi = iomi;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean getConnected() {
		return connected;
	}

	public void setOMIserver(String omiServer) {
		this.omiServer = omiServer;
	}

	public void setOMIport(int omiPort) {
		this.omiPort = omiPort;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setMessageLevel(Level messageLevel) {
		this.messageLevel = messageLevel;
	}

	/**
	 * Connects to the server and port set before as the user; throws when the server cannot be
	 * reached or refuses the user or password.
	 */
	public void open(String uid, String pwd) throws MdException {
		connection = new MdOMRConnection();
		// The port is passed as text. An unset port is sent as 0.
		connection.makeOMRConnection(omiServer, String.valueOf(omiPort), uid, pwd);
		iomi = connection.getCMRHandle();
		// Set only after the handle has been obtained, so a failed connection attempt leaves the
		// flag unchanged.
		connected = true;
	}

	/** Closes a connection this client opened; a given handle is only let go. */
	public void doClose() throws MdException {
		// A handle given to the constructor has no connection, so here it is only dropped, not
		// closed.
		if (connection != null) {
			connection.closeOMRConnection();
		}
		connection = null;
		iomi = null;
		// After close, doRequest throws until open is called again, or a handle is given and
		// setConnected(true) is called.
		connected = false;
	}

	/** Sends one XML request and gives the server's XML answer. */
	public String doRequest(String request) throws Exception {
		// Checks both the flag and the handle: the flag can be set while no handle exists.
		if (!connected || iomi == null) {
			throw new IllegalStateException("Not connected to the metadata server");
		}
		if (debug) {
			log.log(messageLevel, "OMI request: " + request);
		}
		String answer = iomi.DoRequest(request);
		if (debug) {
			log.log(messageLevel, "OMI response: " + answer);
		}
		return answer;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
