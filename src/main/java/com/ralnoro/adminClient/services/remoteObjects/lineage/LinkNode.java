/*
 * Holds one lineage link as a pair of parent and object identifiers. Both start null until their
 * setters are called.
 */
package com.ralnoro.adminClient.services.remoteObjects.lineage;

public class LinkNode {
	String parentId;
	String objectId;
	
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String newParentId) {
		parentId = newParentId;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String newObjectId) {
		objectId = newObjectId;
	}
}
