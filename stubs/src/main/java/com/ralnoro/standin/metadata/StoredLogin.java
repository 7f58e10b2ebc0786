package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.LoginInterface;

import java.util.List;

/** Stand-in for the metadata repository server: an account of an identity in an authentication domain (its Domain association). */
public class StoredLogin extends StoredMetadata implements LoginInterface {

	StoredLogin(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public String getUserId() {
		return get("UserID");
	}

	public void setUserId(String userId) {
		set("UserID", userId);
	}

	/** The server hands out no stored password: "********" when there is one. */
	public String getPassword() {
		return get("Password") == null ? null : "********";
	}

	public void setPassword(String password) {
		set("Password", password);
	}

	/** The name of its authentication domain, or null. */
	public String getDomain() {
		List<StoredObject> domains = object.getAssociation("Domain");
		return domains.isEmpty() ? null : domains.get(0).getName();
	}

	/** Joins the login to the authentication domain of the name (none for an unknown name). */
	public void setDomain(String domain) {
		ChildServer.changingAssociation(child, object, "Domain");
		for (StoredObject d : object.getAssociation("Domain").toArray(new StoredObject[0]))
			object.removeAssociated("Domain", d);
		if (domain != null) {
			for (StoredObject d : store.find("AuthenticationDomain", "Name", domain))
				object.addAssociated("Domain", d);
		}
	}
}
