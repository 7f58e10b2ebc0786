/* Stand-in for the outside platform API (see README): metadata repository client, a repository. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;
import java.util.List;

public interface RepositoryInterface {

	String getISName() throws ServiceException, RemoteException;

	/** The repository object. */
	MetadataInterface getIdentity() throws ServiceException, RemoteException;

	/** The objects of the repository the filter selects (MetadataInterface). */
	List search(Filter filter) throws ServiceException, RemoteException;

	String getUrl() throws RemoteException;
}
