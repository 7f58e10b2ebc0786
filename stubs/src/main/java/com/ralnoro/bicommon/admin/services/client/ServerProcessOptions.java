/* Stand-in for the outside platform API (see README): the options of a server start or stop job. */
package com.ralnoro.bicommon.admin.services.client;

public class ServerProcessOptions {

	private LASRConnection lasrConnection;

	public LASRConnection getLasrConnection() {
		return lasrConnection;
	}

	public void setLasrConnection(LASRConnection lasrConnection) {
		this.lasrConnection = lasrConnection;
	}
}
