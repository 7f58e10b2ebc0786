package com.ralnoro.standin.signin;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.security.RemoteCallbackHandler;
import com.ralnoro.services.security.RemoteDomainCallbackInterface;
import com.ralnoro.services.security.RemoteNameCallbackInterface;
import com.ralnoro.services.security.RemotePasswordCallbackInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.svcs.authentication.client.SimpleIdentityInterface;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.callback.Callback;

/**
 * Stand-in for the platform's credential cache: the credentials a signed-in user gave, one per
 * authentication domain, kept in the user's session (SignedInUser holds them). The primary
 * identity is the user's own, in the metadata server's domain. A stand-in server that needs the
 * user's identity in a domain calls require(domain): with none given, the challenge handler the
 * client installed is asked (it ends the call, reporting the domain and prompts).
 */
public class Credentials {

	public static final String NAME_PROMPT = "User ID:";
	public static final String PASSWORD_PROMPT = "Password:";

	private final SignedInUser user;
	private final Map<String, SimpleIdentityInterface> byDomain = new LinkedHashMap<String, SimpleIdentityInterface>();
	private final Set<String> sticky = new HashSet<String>();
	private RemoteCallbackHandler handler;

	Credentials(SignedInUser user) {
		this.user = user;
	}

	public synchronized void setHandler(RemoteCallbackHandler handler) {
		this.handler = handler;
	}

	public synchronized void add(SimpleIdentityInterface identity) {
		byDomain.put(identity.getDomain(), identity);
	}

	public void remove(SimpleIdentityInterface identity) {
		remove(identity.getDomain(), identity.getPrincipal());
	}

	/** Forgets the credentials given for the domain, when they are the principal's. */
	public synchronized void remove(String domain, Object principal) {
		SimpleIdentityInterface cached = byDomain.get(domain);
		if (cached != null && cached.getPrincipal().equals(principal))
			byDomain.remove(domain);
	}

	/** The credentials given, one per domain. */
	public synchronized List<SimpleIdentityInterface> given() {
		return new ArrayList<SimpleIdentityInterface>(byDomain.values());
	}

	/** Forgets all but the sticky domains' credentials. */
	public synchronized void removeAll() {
		byDomain.keySet().retainAll(sticky);
	}

	public synchronized void setSticky(String domain, boolean value) {
		if (value)
			sticky.add(domain);
		else
			sticky.remove(domain);
	}

	/** The user's identities in the domain: the primary one in the server's own domain, then those given. */
	public synchronized List<UserIdentityInterface> identities(String domain) {
		List<UserIdentityInterface> list = new ArrayList<UserIdentityInterface>();
		if (user.getAuthServer().getDomain().equals(domain))
			list.add(new Identity(user.getName(), null, domain, true));
		if (byDomain.containsKey(domain))
			list.add(new Identity((String) byDomain.get(domain).getPrincipal(), byDomain.get(domain).getCredential(), domain, false));
		return list;
	}

	/**
	 * The credentials given for the domain. With none, the challenge handler is asked for a user
	 * name and password of the domain; without a handler the call fails.
	 */
	public SimpleIdentityInterface require(final String domain) throws ServiceException {
		RemoteCallbackHandler asked;
		synchronized (this) {
			if (byDomain.containsKey(domain))
				return byDomain.get(domain);
			asked = handler;
		}
		if (asked == null)
			throw new ServiceException("No credentials for the authentication domain " + domain);
		try {
			// what the handler answers is not read here: the client gives the credentials through the credential updater
			asked.handle(new Callback[] { new RemoteNameCallbackInterface() {
				public String getPrompt() {
					return NAME_PROMPT;
				}

				public void setName(String name) {
				}
			}, new RemotePasswordCallbackInterface() {
				public String getPrompt() {
					return PASSWORD_PROMPT;
				}

				public void setPassword(char[] password) {
				}
			}, (RemoteDomainCallbackInterface) () -> domain });
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
		synchronized (this) {
			if (!byDomain.containsKey(domain))
				throw new ServiceException("No credentials for the authentication domain " + domain);
			return byDomain.get(domain);
		}
	}

	/**
	 * Signs in to a server of the domain with the user's credentials there: they must be those of
	 * a Login of the domain in the metadata repository.
	 */
	public void signInTo(String domain) throws ServiceException {
		if (!isLogin(domain, require(domain)))
			throw new ServiceException("The user ID or password for " + domain + " is not valid.");
	}

	/** Whether the credentials are the user ID and password of a Login of the domain. */
	public static boolean isLogin(String domain, SimpleIdentityInterface identity) {
		for (StoredObject d : MetadataStore.getInstance().find("AuthenticationDomain", "Name", domain)) {
			for (StoredObject login : MetadataStore.getInstance().holders("Domain", d)) {
				if (identity.getPrincipal().equals(login.getAttribute("UserID")) && identity.getCredential() != null
						&& identity.getCredential().equals(login.getAttribute("Password")))
					return true;
			}
		}
		return false;
	}

	/** An identity of the user, authenticated. */
	static class Identity implements UserIdentityInterface {

		private final String principal, domain;
		private final Object credential;
		private final boolean primary;

		Identity(String principal, Object credential, String domain, boolean primary) {
			this.principal = principal;
			this.credential = credential;
			this.domain = domain;
			this.primary = primary;
		}

		public boolean isAuthenticated() {
			return true;
		}

		public boolean isPrimary() {
			return primary;
		}

		public String getResolvedUserName() {
			return null;
		}

		public Object getPrincipal() {
			return principal;
		}

		public String getDomain() {
			return domain;
		}

		public Object getCredential() {
			return credential;
		}
	}
}
