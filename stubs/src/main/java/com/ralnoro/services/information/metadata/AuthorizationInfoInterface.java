/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: an identity's direct permissions. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface AuthorizationInfoInterface {

	AuthorizationIdentityInfoInterface getIdentityInfo() throws ServiceException, RemoteException;

	List<PermissionInfoInterface> getPermissionInfoList() throws ServiceException, RemoteException;
}
