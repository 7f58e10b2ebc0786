/* Stand-in for the outside platform API (see README): metadata repository client, a user, group or role. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;

import java.rmi.RemoteException;
import java.util.List;

public interface IdentityInterface extends MetadataInterface {

	String getDisplayName() throws ServiceException, RemoteException;

	void setDisplayName(String displayName) throws ServiceException, RemoteException;

	/** The metadata type: Person or IdentityGroup. */
	String getIdentityType() throws ServiceException, RemoteException;

	/** The groups and roles the identity is a direct member of. */
	List getIdentityGroups() throws ServiceException, RemoteException;

	List getLogins() throws ServiceException, RemoteException;

	void addLogin(LoginInterface login) throws ServiceException, RemoteException;

	void removeLogin(LoginInterface login) throws ServiceException, RemoteException;

	RepositoryInterface getRepository() throws ServiceException, RemoteException;

	void refresh() throws ServiceException, RemoteException;
}
