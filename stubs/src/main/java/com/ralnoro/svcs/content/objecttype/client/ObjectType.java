/* Stand-in for the outside platform API (see README): object type registry, a type. A client
 * sends it too (a bean: no-argument constructor and setters). */
package com.ralnoro.svcs.content.objecttype.client;

public class ObjectType {

	private String name;
	private long id;

	public ObjectType() {
	}

	public ObjectType(String name, long id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
