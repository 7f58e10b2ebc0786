/* Stand-in for the outside platform API (see README): metadata repository object model, a login. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Login extends Root {

	String getUserID() throws RemoteException;

	AuthenticationDomain getDomain() throws RemoteException, MdException;
}
