/* Stand-in for the outside platform API (see README): metadata repository object model, the factory's request helpers with the server-side utility. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface MdOMIUtil extends OMIUtil {

	/** The server-side utility, or null where there is none. */
	Object getOMIUtility() throws RemoteException;

	/** The repositories (CMetadata objects). */
	List getRepositories() throws RemoteException, MdException;
}
