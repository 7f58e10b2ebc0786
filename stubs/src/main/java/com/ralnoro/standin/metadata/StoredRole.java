package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.RoleInterface;

/** Stand-in for the metadata repository server: a role, an IdentityGroup with GroupType ROLE. */
public class StoredRole extends StoredGroup implements RoleInterface {

	StoredRole(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}
}
