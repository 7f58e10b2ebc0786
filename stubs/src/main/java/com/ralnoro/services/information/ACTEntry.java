/* Stand-in for the outside platform API (see README): metadata repository client, an access control template in a list. */
package com.ralnoro.services.information;

public class ACTEntry {

	private final String name, description, use, objId;

	public ACTEntry(String name, String description, String use, String objId) {
		this.name = name;
		this.description = description;
		this.use = use;
		this.objId = objId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/** "REPOS" for the repository's default template. */
	public String getUse() {
		return use;
	}

	public String getObjId() {
		return objId;
	}
}
