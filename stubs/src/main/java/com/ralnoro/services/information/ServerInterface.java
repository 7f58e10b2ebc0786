/* Stand-in for the outside platform API (see README): metadata repository client, a server connection. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PersonInterface;

import java.rmi.RemoteException;
import java.util.List;

public interface ServerInterface {

	RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException;

	/** resource: "REPOSID:" and a repository's short id, or an object's id (also "id/Type"). */
	boolean isAuthorized(String context, String resource, String permission) throws ServiceException, RemoteException;

	List search(Filter filter) throws ServiceException, RemoteException;

	/** The authentication domain of the accounts this server checks. */
	String getDomain() throws ServiceException, RemoteException;

	/** A transaction on the server: changes made through it are undone by its rollback. */
	ChildServerInterface newChild(boolean fetchFromParent) throws ServiceException, RemoteException;

	MetadataInterface fetch(String key, boolean refresh) throws ServiceException, RemoteException;

	void destroy() throws ServiceException, RemoteException;

	PersonInterface getPerson() throws ServiceException, RemoteException;

	FolderInterface getHomeFolder(Object locale, UserFolderType type, Object options) throws ServiceException, RemoteException;

	String getHost() throws ServiceException, RemoteException;

	int getPort() throws ServiceException, RemoteException;
}
