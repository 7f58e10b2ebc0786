/* Stand-in for the outside platform API (see README): metadata repository object model, a connection to a server. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Connection extends Root {

	String getApplicationProtocol() throws RemoteException;

	DeployedComponent getSource() throws RemoteException;

	AuthenticationDomain getDomain() throws RemoteException, MdException;

	Prototype getUsingPrototype() throws RemoteException, MdException;

	void setUsingPrototype(Prototype prototype) throws RemoteException;
}
