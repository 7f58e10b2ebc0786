package com.ralnoro.adminClient.services;

import com.ralnoro.svcs.authentication.client.AuthenticationException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * The CredentialUpdaterInterface interface provides methods for
 * maintaining cached credentials.
 */
public interface CredentialUpdaterInterface
{
	/**
	 *  Adds a credential for a user on a domain with a password.
	 */
	public void addIdentity(String username, String domain, String password) throws AuthenticationException;

	/**
	 *  Removes a credential for a user on a domain.
	 */
	public void removeIdentity(String username, String domain, String password) throws AuthenticationException;

	/**
	 * Adds a list of identities.
	 */
	public void addIdentities( List identities ) throws Exception;

	/**
	 * Installs the callback handler.
	 */
	public void installCallbackHandler() throws RemoteException;

	/**
	 * Removes the callback handler installed by installCallbackHandler.
	 */
	public void removeCallbackHandler() throws RemoteException;

	/**
	 * Clears the credentials cache.
	 */
	public void clearCredentialsCache( boolean clearAll ) throws RemoteException, AuthenticationException;

	/**
	 * Sets the primary sticky flag for a user.
	 */
	public void setPrimaryStickyFlag(String username, boolean flag) throws RemoteException;
}
