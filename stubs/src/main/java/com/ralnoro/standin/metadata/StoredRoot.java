package com.ralnoro.standin.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.metadata.remote.ResponsibleParty;
import com.ralnoro.metadata.remote.Root;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the metadata repository server: an object of the metadata object model
 * (com.ralnoro.metadata.remote) over a stored object; Person and ResponsibleParty objects get
 * their own interfaces.
 */
public class StoredRoot implements Root {

	protected final StoredObject object;

	StoredRoot(StoredObject object) {
		this.object = object;
	}

	public static Root of(StoredObject o) {
		if (o.getType().equals("Person"))
			return new PersonObject(o);
		if (o.getType().equals("ResponsibleParty"))
			return new Party(o);
		return new StoredRoot(o);
	}

	public String getName() {
		return object.getName();
	}

	public String getFQID() {
		return object.getId();
	}

	public String getDesc() {
		return object.getAttribute("Desc");
	}

	public String getMetadataCreated() {
		return object.getAttribute("MetadataCreated");
	}

	public String getMetadataUpdated() {
		return object.getAttribute("MetadataUpdated");
	}

	public String getCMetadataType() {
		return object.getType();
	}

	public Map getAttrs() {
		Map<String, String> attrs = new LinkedHashMap<String, String>();
		for (String name : new String[] { "Name", "Desc", "DisplayName", "PublicType", "MetadataCreated", "MetadataUpdated" }) {
			if (object.getAttribute(name) != null)
				attrs.put(name, object.getAttribute(name));
		}
		return attrs;
	}

	public AssociationList getResponsibleParties(boolean fetch) {
		return list("ResponsibleParties");
	}

	AssociationList list(String association) {
		AssociationList list = new AssociationList(association);
		for (StoredObject o : object.getAssociation(association))
			list.add(of(o));
		return list;
	}

	static class PersonObject extends StoredRoot implements Person {
		PersonObject(StoredObject object) {
			super(object);
		}
	}

	static class Party extends StoredRoot implements ResponsibleParty {
		Party(StoredObject object) {
			super(object);
		}

		public String getRole() {
			return object.getAttribute("Role");
		}

		public AssociationList getPersons() {
			return list("Persons");
		}
	}
}
