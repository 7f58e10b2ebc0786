package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.EmailInterface;

/** Stand-in for the metadata repository server: an email address of a user. */
public class StoredEmail extends StoredMetadata implements EmailInterface {

	StoredEmail(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public String getAddress() {
		return get("Address");
	}

	public void setAddress(String value) {
		set("Address", value);
	}

	public String getEmailType() {
		return get("EmailType");
	}

	public void setEmailType(String value) {
		set("EmailType", value);
	}
}
