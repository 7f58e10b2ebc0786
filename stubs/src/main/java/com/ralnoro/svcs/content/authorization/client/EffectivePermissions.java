/* Stand-in for the outside platform API (see README): the signed-in user's effective permissions on a content object. */
package com.ralnoro.svcs.content.authorization.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class EffectivePermissions {

	private String objectId;
	private Map<String, Boolean> permissions = new LinkedHashMap<String, Boolean>();

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/** Each permission's name, and whether it is granted. */
	public Map<String, Boolean> getPermissions() {
		return permissions;
	}

	public void setPermissions(Map<String, Boolean> permissions) {
		this.permissions = permissions;
	}
}
