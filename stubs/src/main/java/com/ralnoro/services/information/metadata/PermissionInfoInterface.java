/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: one permission of an identity. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface PermissionInfoInterface {

	/** GRANT or DENY; REMOVE takes a direct setting away; NONE: nothing decides. */
	enum PermissionType { GRANT, DENY, REMOVE, NONE }

	/** Where the deciding setting is: on the object, in an applied template, inherited from a parent, in the repository's default template. */
	enum PermissionSource { EXPLICIT, ACT, INHERITED, REPOSITORY_ACT, NONE }

	String getPermission() throws ServiceException, RemoteException;

	PermissionType getPermissionType() throws ServiceException, RemoteException;

	PermissionSource getPermissionSource() throws ServiceException, RemoteException;

	String getPermissionCondition() throws ServiceException, RemoteException;
}
