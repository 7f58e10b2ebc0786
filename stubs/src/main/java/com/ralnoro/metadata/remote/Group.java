/* Stand-in for the outside platform API (see README): metadata repository object model, a group. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Group extends Root {

	void setName(String name, int state) throws RemoteException;

	AssociationList getMembers() throws RemoteException;
}
