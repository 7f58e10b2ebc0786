/* Stand-in for the outside platform API (see README): navigation service over the in-memory metadata
 * server: objects by their folder path or id, of an object type of the object type registry; by path
 * only those the signed-in user (Spring Security's context) may read. */
package com.ralnoro.svcs.content.navigation.client;

import com.ralnoro.services.information.OMIServer;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;

import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class NavigationService {

	private ObjectTypeService objectTypes;

	public void setObjectTypeService(ObjectTypeService objectTypes) {
		this.objectTypes = objectTypes;
	}

	/** The object of the type at the path that the signed-in user may read, or null. */
	public NavigationNode getObjectByPath(String path, int objectTypeId) {
		MetadataStore store = MetadataStore.getInstance();
		Authentication a = SecurityContextHolder.getContext().getAuthentication();
		List<StoredObject> users = store.find("Person", "Name", a == null ? "" : a.getName());
		for (StoredObject o : store.all()) {
			if (isOfType(o, objectTypeId) && store.getPath(o).equals(path) && !users.isEmpty() && OMIServer.mayRead(store, users.get(0), o))
				return new NavigationNode(o.getId() + "/" + o.getType(), path);
		}
		return null;
	}

	/** The object of the identity's type and id ("fqid" or "fqid/MetadataType"), or null. */
	public NavigationNode getObjectById(ObjectIdentity identity) {
		MetadataStore store = MetadataStore.getInstance();
		StoredObject o = store.get(identity.getId());
		return o != null && isOfType(o, identity.getObjectType()) ? new NavigationNode(o.getId() + "/" + o.getType(), store.getPath(o)) : null;
	}

	private boolean isOfType(StoredObject o, long objectTypeId) {
		return o.getType().equals(objectTypes.getMetadataType(objectTypeId));
	}
}
