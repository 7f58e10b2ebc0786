/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: a setting elsewhere that decides a permission. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface IndirectPermissionInfoInterface {

	enum IndirectPermissionType { GRANT, DENY }

	/** On the object itself, in an applied template, through a group the identity is in, on a parent folder, in the repository's default template. */
	enum IndirectPermissionSource { EXPLICIT, ACT, GROUP, INHERITED, REPOSITORY_ACT }

	/** The object (parent folder or template) holding the setting. */
	MetadataInterface getIndirectObject() throws ServiceException, RemoteException;

	IndirectPermissionType getIndirectPermissionType() throws ServiceException, RemoteException;

	IndirectPermissionSource getIndirectPermissionSource() throws ServiceException, RemoteException;

	String getIndirectPermissionCondition() throws ServiceException, RemoteException;

	List<IndirectPermissionInfoInterface> getIndirectPermissionInfo() throws ServiceException, RemoteException;
}
