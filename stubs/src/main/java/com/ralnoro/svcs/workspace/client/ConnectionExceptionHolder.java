/* Stand-in for the outside platform API (see README): compute server client. */
package com.ralnoro.svcs.workspace.client;

import java.rmi.RemoteException;

public class ConnectionExceptionHolder extends java.rmi.RemoteException {

	public ConnectionExceptionHolder(String message) {
		super(message);
	}
}
