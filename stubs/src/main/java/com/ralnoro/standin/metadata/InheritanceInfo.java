package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.AuthorizationInheritanceInfoInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the metadata repository server: where an object inherits its permissions from, its
 * parent folder up to the top one (the client adds the repository's default template above).
 */
public class InheritanceInfo implements AuthorizationInheritanceInfoInterface {

	private final MetadataStore store;
	private final StoredObject object;
	private final ChildServer child;
	private final String role;

	InheritanceInfo(MetadataStore store, StoredObject object, ChildServer child, String role) {
		this.store = store;
		this.object = object;
		this.child = child;
		this.role = role;
	}

	public boolean HasDirectPermissions() {
		return !object.getAssociation("AccessControls").isEmpty();
	}

	public boolean HasNextLevelParents() {
		return store.getParent(object) != null;
	}

	public boolean IsHidden() {
		return false;
	}

	public String getInheritanceRoleName() {
		return role;
	}

	public MetadataInterface getObject() {
		return StoredMetadata.of(store, object, child);
	}

	public List<AuthorizationInheritanceInfoInterface> getNextLevelParents() {
		List<AuthorizationInheritanceInfoInterface> parents = new ArrayList<AuthorizationInheritanceInfoInterface>();
		StoredObject parent = store.getParent(object);
		if (parent != null)
			parents.add(new InheritanceInfo(store, parent, child, "Parent Folder"));
		return parents;
	}
}
