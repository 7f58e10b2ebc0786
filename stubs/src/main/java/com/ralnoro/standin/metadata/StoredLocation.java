package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.LocationInterface;

/** Stand-in for the metadata repository server: a postal address of a user. */
public class StoredLocation extends StoredMetadata implements LocationInterface {

	StoredLocation(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public String getLocationType() {
		return get("LocationType");
	}

	public void setLocationType(String value) {
		set("LocationType", value);
	}

	public String getAddress() {
		return get("Address");
	}

	public void setAddress(String value) {
		set("Address", value);
	}

	public String getCity() {
		return get("City");
	}

	public void setCity(String value) {
		set("City", value);
	}

	public String getArea() {
		return get("Area");
	}

	public void setArea(String value) {
		set("Area", value);
	}

	public String getPostalCode() {
		return get("PostalCode");
	}

	public void setPostalCode(String value) {
		set("PostalCode", value);
	}

	public String getCountry() {
		return get("Country");
	}

	public void setCountry(String value) {
		set("Country", value);
	}
}
