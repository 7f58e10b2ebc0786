package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.AccessControlTemplateInterface;
import com.ralnoro.services.information.metadata.AuthorizationBaseInterface;

import java.util.List;

/**
 * Stand-in for the metadata repository server: an access control template. Its pattern is its
 * AccessControlItems; it is applied to the objects holding it in their AccessControls.
 */
public class StoredTemplate extends StoredMetadata implements AccessControlTemplateInterface {

	StoredTemplate(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public AuthorizationBaseInterface getAuthorizationDefinitionUtil() {
		return new TemplateAuthorizations(store, object, child);
	}

	public String getUse() {
		String use = get("Use");
		return use == null ? "" : use;
	}

	public void setUse(String use) {
		set("Use", use);
	}

	public List getObjects() {
		return wrap(store.holders("AccessControls", object));
	}
}
