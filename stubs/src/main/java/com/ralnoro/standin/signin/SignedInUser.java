package com.ralnoro.standin.signin;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.SimpleUserIdentity;
import com.ralnoro.services.security.RemoteCallbackHandler;
import com.ralnoro.services.security.login.OMIServerPrincipal;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.client.SimpleIdentityInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sign-in service: the context of a user signed in as a Person of the metadata
 * repository stand-in, with that store as its auth server.
 */
public class SignedInUser implements UserContextInterface {

	private final MetadataStore store;
	private final StoredObject person;
	private final OMIServer authServer;
	private final String uniqueId = java.util.UUID.randomUUID().toString();
	private final long loginTime = System.currentTimeMillis();
	private final Credentials credentials = new Credentials(this);

	public SignedInUser(MetadataStore store, String userName) {
		List<StoredObject> found = store.find("Person", "Name", userName);
		if (found.isEmpty())
			throw new IllegalArgumentException("No Person named " + userName + " in the metadata repository");
		this.store = store;
		this.person = found.get(0);
		this.authServer = new OMIServer(store, person);
		this.authServer.setCredentials(credentials);
	}

	public String getName() {
		return person.getName();
	}

	public OMIServer getAuthServer() {
		return authServer;
	}

	/**
	 * The ApplicationAction objects in the software trees of the named SoftwareComponents; an
	 * action is granted when the user has Execute on it.
	 */
	public Map<String, ApplicationAuthorization> getGrantedApplicationActions(String[] softwareComponentNames) throws ServiceException {
		Map<String, ApplicationAuthorization> actions = new LinkedHashMap<String, ApplicationAuthorization>();
		for (String name : softwareComponentNames) {
			List<StoredObject> components = store.find("SoftwareComponent", "Name", name);
			if (components.isEmpty())
				throw new ServiceException("No software component named " + name);
			List<StoredObject> todo = new ArrayList<StoredObject>(components.get(0).getAssociation("SoftwareTrees"));
			while (!todo.isEmpty()) {
				StoredObject o = todo.remove(0);
				todo.addAll(o.getAssociation("SubTrees"));
				todo.addAll(o.getAssociation("Members"));
				if (o.getType().equals("ApplicationAction"))
					actions.put(o.getId(), new ApplicationAuthorization(o.getAttribute("ActionIdentifier"),
							store.getAuthorizations().isAuthorized(person, o, "Execute")));
			}
		}
		return actions;
	}

	/** The user's Logins, then the credentials the user gave. */
	public List getIdentities() {
		List<SimpleUserIdentity> identities = getLogins();
		for (SimpleIdentityInterface given : credentials.given())
			identities.add(new SimpleUserIdentity((String) given.getPrincipal(), (String) given.getCredential(), given.getDomain()));
		return identities;
	}

	/**
	 * The user's Logins (its Logins, or Logins whose AssociatedIdentity is the user), each with
	 * the name of its Domain (an AuthenticationDomain).
	 */
	public List<SimpleUserIdentity> getLogins() {
		List<SimpleUserIdentity> identities = new ArrayList<SimpleUserIdentity>();
		for (StoredObject login : store.all()) {
			if (login.getType().equals("Login") && (person.getAssociation("Logins").contains(login) || login.getAssociation("AssociatedIdentity").contains(person))) {
				List<StoredObject> domain = login.getAssociation("Domain");
				identities.add(new SimpleUserIdentity(login.getAttribute("UserID"), login.getAttribute("Password"),
						domain.isEmpty() ? null : domain.get(0).getName()));
			}
		}
		return identities;
	}

	public StoredObject getPerson() {
		return person;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	/** The names of the user's groups and roles, and of theirs, once each. */
	public List<String> getGroups() {
		List<String> names = new ArrayList<String>();
		List<StoredObject> todo = new ArrayList<StoredObject>(person.getAssociation("IdentityGroups"));
		java.util.Set<StoredObject> seen = new java.util.HashSet<StoredObject>();
		while (!todo.isEmpty()) {
			StoredObject group = todo.remove(0);
			if (seen.add(group)) {
				names.add(group.getName());
				todo.addAll(group.getAssociation("IdentityGroups"));
			}
		}
		return names;
	}

	/** The user as the metadata server knows it, with the user classes of its UserClass attribute. */
	public java.util.Collection getPrincipals() {
		String userClass = person.getAttribute("UserClass");
		return java.util.Collections.singletonList(new OMIServerPrincipal(person.getName(), userClass == null ? "" : userClass));
	}

	/** The credentials the user gave per authentication domain. */
	public Credentials getCredentials() {
		return credentials;
	}

	public void setChallengeCallbackHandler(RemoteCallbackHandler handler) {
		credentials.setHandler(handler);
	}

	public List getIdentitiesByDomain(String domain, boolean prompt, Object options) throws ServiceException {
		if (prompt && credentials.identities(domain).isEmpty())
			credentials.require(domain);
		return credentials.identities(domain);
	}

	public void removeIdentity(UserIdentityInterface identity) {
		credentials.remove(identity.getDomain(), identity.getPrincipal());
	}
}
