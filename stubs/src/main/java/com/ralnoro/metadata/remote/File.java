/* Stand-in for the outside platform API (see README): metadata repository object model, a file. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface File extends Root {

	String getFileName() throws RemoteException;

	void setFileName(String name, int state) throws RemoteException;

	String getTextRole() throws RemoteException;

	void setTextRole(String role, int state) throws RemoteException;
}
