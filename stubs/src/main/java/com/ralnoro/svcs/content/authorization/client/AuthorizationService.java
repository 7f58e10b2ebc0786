/* Stand-in for the content authorization service (see README): effective permissions from the metadata repository stand-in's authorization model. */
package com.ralnoro.svcs.content.authorization.client;

import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.framework.client.ObjectNotFoundException;

public class AuthorizationService {

	/** The permissions the effective permissions tell. */
	public static final String[] PERMISSIONS = { "ReadMetadata", "WriteMetadata", "WriteMemberMetadata", "CheckInMetadata",
			"Read", "Write", "Create", "Delete", "Administer" };

	/** The signed-in user's permissions on the object of the identity's "id/Type" key. */
	public EffectivePermissions getEffectivePermissions(ObjectIdentity identity) throws ObjectNotFoundException {
		MetadataStore store = MetadataStore.getInstance();
		String key = identity.getId();
		StoredObject object = store.get(key);
		if (object == null || (key.indexOf('/') >= 0 && !object.getType().equals(key.substring(key.indexOf('/') + 1))))
			throw new ObjectNotFoundException("No object " + key);
		Authentication a = SecurityContextHolder.getContext().getAuthentication();
		List<StoredObject> users = store.find("Person", "Name", a == null ? "" : a.getName());
		EffectivePermissions effective = new EffectivePermissions();
		effective.setObjectId(object.getId());
		for (String permission : PERMISSIONS)
			effective.getPermissions().put(permission, !users.isEmpty() && store.getAuthorizations().isAuthorized(users.get(0), object, permission));
		return effective;
	}
}
