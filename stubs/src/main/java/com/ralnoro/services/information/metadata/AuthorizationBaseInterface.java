/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: a permission pattern being edited (pending until commit). */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface AuthorizationBaseInterface {

	List<String> getApplicablePermissions() throws ServiceException, RemoteException;

	List<AuthorizationExplainedInfoInterface> getAuthorizationsExplainedAll() throws ServiceException, RemoteException;

	/** null identities: every identity with an entry; null permissions: every applicable permission. */
	List<AuthorizationExplainedInfoInterface> getAuthorizationsExplained(List<IdentityInterface> identities, List<String> permissions) throws ServiceException, RemoteException;

	List<AuthorizationInfoInterface> getAuthorizationsAll() throws ServiceException, RemoteException;

	void setAuthorizations(IdentityInterface identity, List<PermissionInfoInterface> permissions) throws ServiceException, RemoteException;

	void setAuthorizations(List<AuthorizationInfoInterface> authorizations) throws ServiceException, RemoteException;

	void discard() throws ServiceException, RemoteException;

	void commit() throws ServiceException, RemoteException;
}
