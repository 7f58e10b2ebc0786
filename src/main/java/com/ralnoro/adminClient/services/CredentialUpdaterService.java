/*
 * Lets a UI session hand credentials to the server by installing or removing a challenge callback
 * handler on the local user context, and by adding or removing non-primary identities through the
 * credential management service. Every user-context access goes through the UserSessionFactory, so
 * setUserSessionFactory must be called before initService or any identity method. Before an
 * identity is added or removed, it is normalized to user@domain and compared with the
 * authenticated primary identities of its domain, and a match is logged and skipped. The public
 * mutators are synchronized on this instance, so handler, flag and identity changes never
 * interleave.
 */
package com.ralnoro.adminClient.services;

import com.ralnoro.services.security.RemoteCallbackHandler;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.svcs.authentication.client.AuthenticationException;
import com.ralnoro.svcs.authentication.client.CredentialManagementService;
import com.ralnoro.svcs.authentication.client.SimpleIdentityInterface;
import com.ralnoro.svcs.authentication.client.SimpleUserIdentity;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Allows the UI to provide credentials to the server
 */
public class CredentialUpdaterService implements CredentialUpdaterInterface {
	private final CredentialManagementService credentialService;
	/**
	 * Installed as the user context's challenge callback handler by installCallbackHandler and
	 * cleared by removeCallbackHandler; the constructor guarantees it is never null.
	 */
	private final RemoteCallbackHandler handler;	

	/**
	 * Source of the user context for getUserContext; it stays null until the setter is called, and
	 * every method that reads the context fails with a NullPointerException before then.
	 */
	private UserSessionFactory _userSessionFactory;
	
	public void setUserSessionFactory(UserSessionFactory userSession) {
		_userSessionFactory= userSession;
	}

	private static final Logger log = Logger.getLogger(CredentialUpdaterService.class);
	
	
	/**
	 * Constructor for a session-scoped instance of the CredentialUpdaterInterface.
 	 * @param handler
	 * @param credentialService
	 */	
	public CredentialUpdaterService(RemoteCallbackHandler handler,CredentialManagementService credentialService) {
		this.handler = handler;
		this.credentialService = credentialService;
		if(this.handler==null) {
			throw new IllegalArgumentException("CredentialCallbackHandler cannot be null");
		}
        if(this.credentialService==null) {
            throw new IllegalArgumentException("IdentityServiceInterface cannot be null");
        }
        log.debug("Created a new HTTP-session scoped CredentialUpdaterService bean");
	}
	
	public void initService() throws RemoteException{
        this.installCallbackHandler();
        log.debug("Installed a new User Context Credential Callback handler");
	}
	
	public void destroyService() throws RemoteException {
		try {
        this.removeCallbackHandler();
		} finally {
			UserContextInterface userContext = getUserContext();
			userContext = null;
		}
	}
	
	@Override
	public synchronized void installCallbackHandler() throws RemoteException {
		// get the User Context object
		getUserContext().setChallengeCallbackHandler(handler);
	}
	
	@Override
	public synchronized void removeCallbackHandler() throws RemoteException {
		// get the User Context object
		getUserContext().setChallengeCallbackHandler(null);
        log.debug("Removed User Context Credential Callback handler");
	}
	
	private String normalizePrincipal(String username, String domain) {
		char unixPathSeperator = 0x2F;
		char winPathSeperator = 0x5C;
		String normalized;
		if (username.endsWith("@" + domain)) {
			normalized = username;
		} else if (username.startsWith(domain + unixPathSeperator)) {
			int index = username.indexOf(domain + unixPathSeperator, 0);
			normalized = username.substring(index + domain.length() + 1);
			normalized = normalized + "@" + domain;
		} else if (username.startsWith(domain + winPathSeperator)) {
			int index = username.indexOf(domain + winPathSeperator, 0);
			normalized = username.substring(index + domain.length() + 1);
			normalized = normalized + "@" + domain;
		} else {
			// A name qualified with another domain is not recognized here, so user@OTHER with
			// domain CORP becomes user@OTHER@CORP.
			normalized = username + "@" + domain;
		}
		return normalized;
	}
	
	/**
	 * Searches the list of authenticated identities and compares them to the one provided to see if they match
	 * @param ident
	 * @return
	 * @throws AuthenticationException
	 */
	
	private boolean isAuthenticatedPrimaryUser(SimpleIdentityInterface ident) throws AuthenticationException {
		// Only identities of the candidate's own domain are fetched, and only those both
		// authenticated and primary are compared; the first case-insensitive match ends the loop
		// with true, and an empty list gives false.
		boolean match = false;
		try {
			List identities = (List)getUserContext().getIdentitiesByDomain(ident.getDomain(), false, null);
			for(int i=0;i<identities.size();i++) {
				UserIdentityInterface id = (UserIdentityInterface)identities.get(i);
				if(id.isAuthenticated() && id.isPrimary()) {
					String currentUser = id.getResolvedUserName();
					String newUser = normalizePrincipal((String)ident.getPrincipal(), ident.getDomain());
					// The server-resolved name is preferred when present; otherwise the identity's
					// raw principal is normalized, so both sides reach user@domain form before the
					// comparison.
					if(currentUser==null) {
						currentUser = normalizePrincipal((String)id.getPrincipal(), id.getDomain());
					} else {
						currentUser = normalizePrincipal(currentUser, id.getDomain());
					}
					if(currentUser.equalsIgnoreCase(newUser)) {
						match = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a null or non-String principal or an unexpected list element
			// type, surfaces as AuthenticationException, which addIdentity and removeIdentity pass
			// on to their callers.
			throw new AuthenticationException("Could not normalize Principal",e);
		}
		return match;
	}
	
	/**
	 * A non-null argument is returned unchanged; null falls back to the domain of the user
	 * context's authentication server, and if that lookup throws or yields null the result is
	 * DefaultAuth, so the result is never null.
	 */
	private String getAuthDomain(String domain) {
		String retVal = domain;
		if(domain==null) {
			try {
				retVal = getUserContext().getAuthServer().getDomain();
			} catch (Exception e) {
				retVal=null;
				log.error("Failed to determine the authentication domain of the primary metadata server.  Using DefaultAuth. Reason: " + e.getMessage());
			} finally {
				if(retVal==null) {
					retVal="DefaultAuth";
				}				
			}
		}
		return retVal;
		
	}
	
	private SimpleIdentityInterface createSimpleIdentity(String userID, String password, String authDomain) {
		SimpleUserIdentity identity;
		if(authDomain!=null) {
			identity = new SimpleUserIdentity(userID, password, authDomain);
		} else {
			identity = new SimpleUserIdentity(userID, password, "DefaultAuth");
		}
		return (SimpleIdentityInterface)identity;
	}
	
	/**
	 * Sets the sticky flag on the Metadata Repository using the CredentialManagementService facet
	 * @param authDomain the domain to set the flag for, or null for the authentication domain of the user context
	 * @param value the flag value
	 * @throws RemoteException
	 */
	@Override
	public synchronized void setPrimaryStickyFlag(String authDomain, boolean value) throws RemoteException {		
		// A null domain resolves through getAuthDomain, so the flag is set on the server's
		// authentication domain or on DefaultAuth.
		if(authDomain==null) {
			authDomain = getAuthDomain(null);
		}
		try {
			credentialService.setStickyFlag(authDomain,value);
			return;
		} catch (AuthenticationException e) {
			// The checked AuthenticationException is rethrown unchecked, so callers only have to
			// declare RemoteException.
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Clears the credentials cache on the Metadata Server using the CredentialManagementService facet
	 * @param clearPrimary To indicate if the primary credentials should be cleared or not
	 * @throws RemoteException
	 */
	@Override
	public synchronized void clearCredentialsCache(boolean clearPrimary) throws RemoteException,AuthenticationException {
		// The primary sticky flag is cleared for the authentication domain before the identities
		// are removed; with clearPrimary false only removeAllIdentities runs.
		if(clearPrimary) {
			setPrimaryStickyFlag(null, false);
		}
		credentialService.removeAllIdentities();
	}
	
	/**
	 * Adds non-primary identities using the CredentialManagementService facet
	 * 
     * @param userID
	 * @param password
     * @param authDomain
	 */
	@Override
	public synchronized void addIdentity(String userID, String password, String authDomain) throws AuthenticationException {
		List<SimpleIdentityInterface> identList = new ArrayList<SimpleIdentityInterface>(1);

		String domain = getAuthDomain(authDomain);
		SimpleIdentityInterface ident = createSimpleIdentity(userID,password,domain);
		// A request matching the already authenticated primary user is logged and dropped, so the
		// service is never called with the primary user's credentials.
		if(isAuthenticatedPrimaryUser(ident)) {
			log.info("addIdentity requested ignored: Credentials matched authenticated user: " + userID + " in domain: " + domain);
		} else {
			identList.add(ident);
			try {
				credentialService.addIdentities(identList);
			} finally {
				// The one-element list is emptied whether or not addIdentities throws, and any
				// exception from the service still propagates.
				identList.clear();
				ident = null;
			}
		}
	}

	/**
	 * Removes a non-primary identity using the CredentialManagementService facet
	 * @param userID
	 * @param password
     * @param authDomain
	 */
	@Override
	public synchronized void removeIdentity(String userID, String password, String authDomain) throws AuthenticationException {
		List<SimpleIdentityInterface> identList = new ArrayList<SimpleIdentityInterface>(1);

		String domain = getAuthDomain(authDomain);
		SimpleIdentityInterface ident = createSimpleIdentity(userID,password, domain);
		identList.add(ident);
		// Unlike addIdentity, the identity enters the list before the primary check, but the list
		// reaches the service only when there is no match.
		if(!isAuthenticatedPrimaryUser(ident)) {
			try {
				credentialService.removeIdentities(identList);
			} finally {
				identList.clear();
				ident = null;
			}
		} else {
			log.info("removeIdentity request ignored: Credentials matched authenticated user: " + userID + " in domain: " + domain);
		}
	}
	
	/**
	 * Adds each identity given as a list of user ID, password and authentication domain
	 */
	@Override
	public void addIdentities(List identities) throws Exception {
		// Each element must itself be a list of userID, password and domain in that order, and a
		// null domain resolves as in addIdentity. An AuthenticationException on one entry does not
		// stop the rest, but other exceptions such as a ClassCastException end the loop at once.
		int exceptionCount = 0;
		String exceptionMessage = "";
		for(int i=0;i<identities.size();i++) {
			List identityList = (List)identities.get(i);
			try {
				addIdentity((String)identityList.get(0),(String)identityList.get(1),(String)identityList.get(2));
			} catch (AuthenticationException e) {
				exceptionCount++;
				// Only the last failure's message is kept, so with three failures the thrown
				// Exception carries the third one's text and the count is not reported.
				exceptionMessage = e.getLocalizedMessage();
			}
		}
		if(exceptionCount>0) {
			throw new Exception(exceptionMessage);
		}
	}

	private UserContextInterface getUserContext() {
		return _userSessionFactory.getLocalUser();
    }
}
