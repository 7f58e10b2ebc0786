/* Stand-in for the outside platform API (see README): metadata repository client, a server connection. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface ServerInterface {

	RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException;

	/** resource: "REPOSID:" and a repository's short id, or an object's id (also "id/Type"). */
	boolean isAuthorized(String context, String resource, String permission) throws ServiceException, RemoteException;

	List search(Filter filter) throws ServiceException, RemoteException;

	/** The authentication domain of the accounts this server checks. */
	String getDomain() throws ServiceException, RemoteException;
}
