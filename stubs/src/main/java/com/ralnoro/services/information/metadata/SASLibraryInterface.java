/* Stand-in for the outside platform API (see README): metadata repository client, a library. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

public interface SASLibraryInterface extends MetadataInterface {

	/** The library's own path; the argument is not read. */
	String getPath(String root) throws RemoteException;
}
