/*
 * Shows a content object type to the client. The id and name come from the ObjectType given to the
 * constructor. The display name and public flag are set afterwards.
 */
package com.ralnoro.adminClient.services.remoteObjects.core;

import com.ralnoro.svcs.content.objecttype.client.ObjectType;

/**
 * An object type as the client shows it: id and name of the type, its localized display name, and
 * whether the metadata server knows it as a public type.
 */
public class ObjectTypeUI {

	private long id;
	private String name;
	private String displayName;
	/**
	 * Stays false until setIsPublic is called; the constructor does not read it.
	 */
	private boolean isPublic = false;

	/**
	 * The display name stays null until its setter is called. A null objectType throws
	 * NullPointerException here.
	 */
	public ObjectTypeUI(ObjectType objectType) {
		this.id = objectType.getId();
		this.name = objectType.getName();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}
}
