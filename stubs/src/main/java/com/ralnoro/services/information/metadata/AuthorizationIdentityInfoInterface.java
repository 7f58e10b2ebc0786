/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: an identity as an object's authorizations see it. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface AuthorizationIdentityInfoInterface {

	IdentityInterface getIdentity() throws ServiceException, RemoteException;

	boolean isDirect() throws ServiceException, RemoteException;

	boolean isInherited() throws ServiceException, RemoteException;

	boolean isInOperatorsRole() throws ServiceException, RemoteException;

	boolean isInUnrestricedRole() throws ServiceException, RemoteException;

	boolean isInUserAdminsRole() throws ServiceException, RemoteException;

	boolean isNew() throws ServiceException, RemoteException;
}
