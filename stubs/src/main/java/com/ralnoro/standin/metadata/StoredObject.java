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

	private String id;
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

	/** A new object's repository id, given when it is written. */
	void setId(String id) {
		this.id = id;
	}

	/** Gives the association these members (a transaction's rollback). */
	void setAssociation(String name, List<StoredObject> members) {
		String k = key(associations, name);
		associations.put(k != null ? k : name, new ArrayList<StoredObject>(members));
	}

	/** The names of the associations holding the object. */
	List<String> associationsHolding(StoredObject object) {
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, List<StoredObject>> e : associations.entrySet()) {
			if (e.getValue().contains(object))
				names.add(e.getKey());
		}
		return names;
	}

	/** The objects of all associations. */
	List<StoredObject> associated() {
		List<StoredObject> all = new ArrayList<StoredObject>();
		for (List<StoredObject> members : associations.values())
			all.addAll(members);
		return all;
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
