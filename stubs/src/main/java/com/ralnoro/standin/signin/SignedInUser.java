package com.ralnoro.standin.signin;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.UserContextInterface;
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

	public SignedInUser(MetadataStore store, String userName) {
		List<StoredObject> found = store.find("Person", "Name", userName);
		if (found.isEmpty())
			throw new IllegalArgumentException("No Person named " + userName + " in the metadata repository");
		this.store = store;
		this.person = found.get(0);
		this.authServer = new OMIServer(store, person);
	}

	public String getName() {
		return person.getName();
	}

	public ServerInterface getAuthServer() {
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

	/** No identities are kept here yet: the credentials store comes with the identities area. */
	public List getIdentitiesByDomain(String domain, boolean prompt, Object options) {
		return new ArrayList<UserIdentityInterface>();
	}

	public void removeIdentity(UserIdentityInterface identity) {
	}
}
