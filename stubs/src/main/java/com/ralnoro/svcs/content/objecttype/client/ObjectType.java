/* Stand-in for the outside platform API (see README): object type registry, a type. */
package com.ralnoro.svcs.content.objecttype.client;

public class ObjectType {

	private final String name;
	private final long id;

	public ObjectType(String name, long id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public long getId() {
		return id;
	}
}
