package com.ralnoro.standin.metadata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the metadata repository server: one object of its in-memory store. An object has a
 * 17-character id RRRRRRRR.OOOOOOOO (the first 8 are its repository's), a metadata type,
 * attributes and named associations. Attribute and association names are matched ignoring case.
 */
public class StoredObject {

	private final String id;
	private final String type;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final Map<String, List<StoredObject>> associations = new LinkedHashMap<String, List<StoredObject>>();

	public StoredObject(String id, String type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	/** The short id of the repository the object lives in; a repository object gives its own. */
	public String getRepositoryId() {
		return MetadataStore.REPOSITORY_TYPE.equals(type) ? id.substring(9) : id.substring(0, 8);
	}

	public String getName() {
		return getAttribute("Name");
	}

	/** "Id" gives the id; any other name an attribute's value, or null. */
	public String getAttribute(String name) {
		if ("Id".equalsIgnoreCase(name))
			return id;
		return attributes.get(key(attributes, name));
	}

	public void setAttribute(String name, String value) {
		String k = key(attributes, name);
		attributes.put(k != null ? k : name, value);
	}

	/** The objects associated under the name, empty when there are none. */
	public List<StoredObject> getAssociation(String name) {
		String k = key(associations, name);
		return k != null ? associations.get(k) : new ArrayList<StoredObject>(0);
	}

	/** Adds the object to the association, which is made when missing. */
	public void addAssociated(String name, StoredObject object) {
		String k = key(associations, name);
		if (k == null)
			associations.put(k = name, new ArrayList<StoredObject>());
		associations.get(k).add(object);
	}

	/** Takes the object out of every association of this one. */
	public void removeAssociated(StoredObject object) {
		for (List<StoredObject> members : associations.values())
			members.remove(object);
	}

	/** Takes the object out of the named association. */
	public void removeAssociated(String name, StoredObject object) {
		getAssociation(name).remove(object);
	}

	StoredObject copy() {
		StoredObject copy = new StoredObject(id, type);
		copy.attributes.putAll(attributes);
		for (Map.Entry<String, List<StoredObject>> e : associations.entrySet())
			copy.associations.put(e.getKey(), new ArrayList<StoredObject>(e.getValue()));
		return copy;
	}

	/** Takes the saved copy's attributes, and its associations with their members looked up by id. */
	void restoreFrom(StoredObject saved, Map<String, StoredObject> objects) {
		attributes.clear();
		attributes.putAll(saved.attributes);
		associations.clear();
		for (Map.Entry<String, List<StoredObject>> e : saved.associations.entrySet()) {
			List<StoredObject> members = new ArrayList<StoredObject>();
			for (StoredObject m : e.getValue())
				members.add(objects.get(m.getId()));
			associations.put(e.getKey(), members);
		}
	}

	private static String key(Map<String, ?> map, String name) {
		for (String k : map.keySet()) {
			if (k.equalsIgnoreCase(name))
				return k;
		}
		return null;
	}

	@Override
	public String toString() {
		return type + "[" + id + "] " + attributes;
	}
}
