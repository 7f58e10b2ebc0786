/* Stand-in for the outside platform API (see README): metadata repository object model, a group or role. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface IdentityGroup extends Root {

	String getName() throws RemoteException;

	String getDisplayName() throws RemoteException;
}
