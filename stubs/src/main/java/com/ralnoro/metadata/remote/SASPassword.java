/* Stand-in for the outside platform API (see README): metadata repository object model, a stored password. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface SASPassword extends Root {

	String getPassword() throws RemoteException;

	void setPassword(String password, int state) throws RemoteException;
}
