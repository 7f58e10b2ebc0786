/* Stand-in for the outside platform API (see README): metadata repository client, an access control template. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface AccessControlTemplateInterface extends MetadataInterface {

	/** The template's own permission pattern. */
	AuthorizationBaseInterface getAuthorizationDefinitionUtil() throws ServiceException, RemoteException;

	String getUse() throws ServiceException, RemoteException;

	void setUse(String use) throws ServiceException, RemoteException;

	/** The objects the template is applied to. */
	List getObjects() throws ServiceException, RemoteException;
}
