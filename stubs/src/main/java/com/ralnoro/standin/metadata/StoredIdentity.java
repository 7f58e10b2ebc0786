package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.OMIServerRepository;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.LoginInterface;

import java.util.List;

/** Stand-in for the metadata repository server: a user, group or role; its groups and roles are its IdentityGroups. */
public class StoredIdentity extends StoredMetadata implements IdentityInterface {

	StoredIdentity(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public String getDisplayName() {
		return get("DisplayName");
	}

	public void setDisplayName(String displayName) {
		set("DisplayName", displayName);
	}

	public String getIdentityType() {
		return object.getType();
	}

	public List getIdentityGroups() {
		return wrap(object.getAssociation("IdentityGroups"));
	}

	public List getLogins() {
		return wrap(object.getAssociation("Logins"));
	}

	public void addLogin(LoginInterface login) {
		ChildServer.changingAssociation(child, object, "Logins");
		object.addAssociated("Logins", ((StoredMetadata) login).object);
	}

	public void removeLogin(LoginInterface login) {
		StoredObject o = ((StoredMetadata) login).object;
		ChildServer.deleting(child, o);
		object.removeAssociated("Logins", o);
		store.delete(o);
	}

	public RepositoryInterface getRepository() {
		StoredObject repository = store.getRepository(object.getRepositoryId());
		return repository == null ? null : new OMIServerRepository(repository.getId());
	}

	public void refresh() {
	}
}
