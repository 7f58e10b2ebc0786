package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;

import java.util.List;

/** Stand-in for the metadata repository server: a group; its members are the identities holding it in their IdentityGroups. */
public class StoredGroup extends StoredIdentity implements IdentityGroupInterface {

	StoredGroup(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public void addIdentity(IdentityInterface identity) {
		StoredObject member = ((StoredMetadata) identity).object;
		ChildServer.changingAssociation(child, member, "IdentityGroups");
		if (!member.getAssociation("IdentityGroups").contains(object))
			member.addAssociated("IdentityGroups", object);
	}

	public void removeIdentity(IdentityInterface identity) {
		ChildServer.changingAssociation(child, ((StoredMetadata) identity).object, "IdentityGroups");
		((StoredMetadata) identity).object.removeAssociated("IdentityGroups", object);
	}

	public List getMembers() {
		return wrap(store.holders("IdentityGroups", object));
	}
}
