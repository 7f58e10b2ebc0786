/* Stand-in for the outside platform API (see README): names a content object by its type number and its "id/Type" key. */
package com.ralnoro.svcs.commons;

public class ObjectIdentity {

	private Long objectType;
	private String id;

	public ObjectIdentity() {
	}

	public ObjectIdentity(long objectType, String id) {
		this.objectType = objectType;
		this.id = id;
	}

	public Long getObjectType() {
		return objectType;
	}

	public void setObjectType(Long objectType) {
		this.objectType = objectType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
