/* Stand-in for the outside platform API (see README): metadata repository client, a stored process. */
package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;

import java.rmi.RemoteException;

public interface StoredProcessInterface extends MetadataInterface {

	/** The code the stored process runs. */
	String getSourceCode() throws RemoteException;

	/** The server context the stored process runs in (its ComputeLocations), or null. */
	ServerContextInterface getServerContext() throws RemoteException;
}
