/* Stand-in for the grid middleware API (see README): the entry point that initializes a provider
 * and opens, finds and closes connections to the grid (com.ralnoro.standin.grid.Grid). */
package com.ralnoro.grid.provider.impl;

import com.ralnoro.grid.provider.Connection;
import com.ralnoro.grid.provider.GridException;
import com.ralnoro.standin.grid.Grid;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.login.LoginException;

public class Bridge {

	private static final Set<String> references = new HashSet<String>();
	/** Open connections by reference and connection id. */
	private static final Map<String, Connection> connections = new HashMap<String, Connection>();
	private static int counter = 0;

	/** A new reference to the provider; the grid's own provider is the only one installed. */
	public static synchronized String initialize(String module, String provider) throws GridException {
		if (provider == null || !provider.equalsIgnoreCase(Grid.getInstance().getProvider()))
			throw new GridException("No GridConnectionFactory is installed for the provider " + provider);
		String ref = "ref" + (++counter);
		references.add(ref);
		return ref;
	}

	/** Connects to the grid's master at host and port as the user; gives the new connection's id. */
	public static String connect(String refId, String host, int port, String user, String password, int timeout,
			String options, boolean wait) throws GridException {
		Grid grid = Grid.getInstance();
		synchronized (Bridge.class) {
			if (!references.contains(refId))
				throw new GridException("Unknown provider reference " + refId);
		}
		try {
			if (port != grid.getPort() || !InetAddress.getByName(host).equals(InetAddress.getByName(grid.getHost())))
				throw new GridException("No grid master at " + host + ":" + port, new ConnectException("Connection refused"));
		} catch (UnknownHostException e) {
			throw new GridException(host + " is unknown", e);
		}
		if (!grid.login(user, password))
			throw new GridException("The grid refused the user " + user, new LoginException("Invalid user name or password"));
		synchronized (Bridge.class) {
			String connId = "conn" + (++counter);
			connections.put(refId + "/" + connId, new Connection(grid));
			return connId;
		}
	}

	/** The open connection, or null. */
	public static synchronized Connection getConnection(String refId, String connId) {
		return connections.get(refId + "/" + connId);
	}

	public static synchronized void close(String refId, String connId) {
		connections.remove(refId + "/" + connId);
	}
}
