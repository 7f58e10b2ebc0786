/* Stand-in for the outside platform API (see README): low-level metadata repository client, a group. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface IdentityGroup extends CMetadata {

	String getName() throws RemoteException;

	String getDisplayName() throws RemoteException;
}
