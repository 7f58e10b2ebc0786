package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.InternalLoginUserInfo;
import com.ralnoro.services.information.metadata.EmailInterface;
import com.ralnoro.services.information.metadata.LocationInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.PhoneNumberInterface;

import java.util.List;

/** Stand-in for the metadata repository server: a user, with the contact objects it owns. */
public class StoredPerson extends StoredIdentity implements PersonInterface {

	StoredPerson(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public String getTitle() {
		return get("Title");
	}

	public void setTitle(String title) {
		set("Title", title);
	}

	public List getEmails() {
		return wrap(object.getAssociation("EmailAddresses"));
	}

	public List getPhoneNumbers() {
		return wrap(object.getAssociation("PhoneNumbers"));
	}

	public List getLocations() {
		return wrap(object.getAssociation("Locations"));
	}

	public void addEmail(EmailInterface email) {
		ChildServer.changingAssociation(child, object, "EmailAddresses");
		object.addAssociated("EmailAddresses", ((StoredMetadata) email).object);
	}

	public void removeEmail(EmailInterface email) {
		remove("EmailAddresses", email);
	}

	public void addPhoneNumber(PhoneNumberInterface phone) {
		ChildServer.changingAssociation(child, object, "PhoneNumbers");
		object.addAssociated("PhoneNumbers", ((StoredMetadata) phone).object);
	}

	public void removePhoneNumber(PhoneNumberInterface phone) {
		remove("PhoneNumbers", phone);
	}

	public void addLocation(LocationInterface location) {
		ChildServer.changingAssociation(child, object, "Locations");
		object.addAssociated("Locations", ((StoredMetadata) location).object);
	}

	public void removeLocation(LocationInterface location) {
		remove("Locations", location);
	}

	private void remove(String association, Object owned) {
		StoredObject o = ((StoredMetadata) owned).object;
		ChildServer.deleting(child, o);
		object.removeAssociated(association, o);
		store.delete(o);
	}

	/** The options of the user's internal account (none: hasInternalLogin is false). */
	public InternalLoginUserInfo getInternalAccountOptions() {
		List<StoredObject> internal = object.getAssociation("InternalLoginInfo");
		return new InternalLoginUserInfo(object.getName(), internal.isEmpty() ? null : internal.get(0));
	}
}
