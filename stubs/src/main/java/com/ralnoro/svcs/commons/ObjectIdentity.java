/* Stand-in for the outside platform API (see README): content services, an object named by its object type id and its id. */
package com.ralnoro.svcs.commons;

public class ObjectIdentity {

	private final int type;
	private final String id;

	public ObjectIdentity(int type, String id) {
		this.type = type;
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public String getId() {
		return id;
	}
}
