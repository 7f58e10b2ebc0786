/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: where an object inherits its permissions from. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface AuthorizationInheritanceInfoInterface {

	boolean HasDirectPermissions() throws ServiceException, RemoteException;

	boolean HasNextLevelParents() throws ServiceException, RemoteException;

	boolean IsHidden() throws ServiceException, RemoteException;

	String getInheritanceRoleName() throws ServiceException, RemoteException;

	MetadataInterface getObject() throws ServiceException, RemoteException;

	List<AuthorizationInheritanceInfoInterface> getNextLevelParents() throws ServiceException, RemoteException;
}
