/* Stand-in for the outside platform API (see README): metadata object model, a server connection's factory. */
package com.ralnoro.metadata.remote;

public class MdFactory {

	private final MdOMRConnection connection;

	public MdFactory(MdOMRConnection connection) {
		this.connection = connection;
	}

	public MdOMRConnection getConnection() {
		return connection;
	}
}
