/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: an object's permissions and templates. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface AuthorizationUtilInterface extends AuthorizationBaseInterface {

	List<AccessControlTemplateInterface> getACTs() throws ServiceException, RemoteException;

	List<AuthorizationIdentityInfoInterface> getIdentityInfo() throws ServiceException, RemoteException;

	void applyACT(AccessControlTemplateInterface act) throws ServiceException, RemoteException;

	void removeACT(AccessControlTemplateInterface act) throws ServiceException, RemoteException;

	AuthorizationInheritanceInfoInterface getInheritanceInfo() throws ServiceException, RemoteException;
}
