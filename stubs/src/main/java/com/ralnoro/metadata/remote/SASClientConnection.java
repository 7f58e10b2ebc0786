/* Stand-in for the outside platform API (see README): metadata repository object model, a client connection. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;


public interface SASClientConnection extends Connection {

	String getRemoteAddress() throws RemoteException;

	void setRemoteAddress(String address, int state) throws RemoteException;

	void setApplicationProtocol(String protocol, int state) throws RemoteException;
}
