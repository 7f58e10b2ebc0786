/* Stand-in for the outside platform API (see README): metadata repository object model, an object store. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdStore {

	/** 1 for a client object store. */
	int getStoreType() throws RemoteException;
}
