/* Stand-in for the outside platform API (see README): a signed-in user's context. */
package com.ralnoro.services.user;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.security.RemoteCallbackHandler;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface UserContextInterface {

	/** The metadata server, connected as this user. */
	ServerInterface getAuthServer();

	/**
	 * Every application action of the named software components, granted or not, keyed by the
	 * action's id.
	 */
	Map<String, ApplicationAuthorization> getGrantedApplicationActions(String[] softwareComponentNames) throws ServiceException, RemoteException;

	/** The user's identities (SimpleUserIdentity), one per login the user has in a domain. */
	List getIdentities();

	/** Unique to this sign-in. */
	String getUniqueId() throws RemoteException;

	/** The names of the groups and roles the user is in, directly or through others. */
	List<String> getGroups() throws ServiceException, RemoteException;

	/** The user's principals, an OMIServerPrincipal among them. */
	Collection getPrincipals() throws RemoteException;

	/** The handler the platform asks for missing credentials; null: none. */
	void setChallengeCallbackHandler(RemoteCallbackHandler handler) throws RemoteException;

	/** The user's identities (UserIdentityInterface) in the domain; prompt: ask for credentials when there are none. */
	List getIdentitiesByDomain(String domain, boolean prompt, Object options) throws ServiceException, RemoteException;

	void removeIdentity(UserIdentityInterface identity) throws ServiceException, RemoteException;
}
