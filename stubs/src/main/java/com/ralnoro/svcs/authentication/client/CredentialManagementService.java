/* Stand-in for the outside platform API (see README): the signed-in user's cache of credentials per authentication domain. */
package com.ralnoro.svcs.authentication.client;

import java.rmi.RemoteException;
import java.util.List;

public interface CredentialManagementService {

	/** A sticky domain's credentials stay when all are removed. */
	void setStickyFlag(String domain, boolean sticky) throws AuthenticationException;

	void removeAllIdentities() throws AuthenticationException, RemoteException;

	void addIdentities(List<SimpleIdentityInterface> identities) throws AuthenticationException;

	void removeIdentities(List<SimpleIdentityInterface> identities) throws AuthenticationException;
}
