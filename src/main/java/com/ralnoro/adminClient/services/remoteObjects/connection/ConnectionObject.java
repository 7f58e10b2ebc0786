/*
 * Carries a server connection's host, port, user and user class between the service and the
 * client. Values are stored exactly as given; nothing checks them.
 */
package com.ralnoro.adminClient.services.remoteObjects.connection;

/**
 * The signed-in user's metadata server connection: host, port, user id and user class. All empty
 * (null, port 0) when created without arguments.
 */
public class ConnectionObject {

	private String host;
	/**
	 * Plain int, so an unset port reads as 0, not null.
	 */
	private int port;
	private String user;
	private String userClass;

	public ConnectionObject() {
	}

	public ConnectionObject(String host, int port, String user, String userClass) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.userClass = userClass;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUserClass() {
		return userClass;
	}

	public void setUserClass(String userClass) {
		this.userClass = userClass;
	}
}
