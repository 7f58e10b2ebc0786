package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.PhoneNumberInterface;

/** Stand-in for the metadata repository server: a phone number of a user. */
public class StoredPhone extends StoredMetadata implements PhoneNumberInterface {

	StoredPhone(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public String getNumber() {
		return get("Number");
	}

	public void setNumber(String value) {
		set("Number", value);
	}

	public String getPhoneType() {
		return get("PhoneType");
	}

	public void setPhoneType(String value) {
		set("PhoneType", value);
	}
}
