/* Stand-in for the outside platform API (see README): metadata repository object model, a named set of properties. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface PropertySet extends Root {

	void setName(String name) throws RemoteException;

	String getSetRole() throws RemoteException;

	void setSetRole(String role) throws RemoteException;

	AssociationList getSetProperties() throws RemoteException;
}
