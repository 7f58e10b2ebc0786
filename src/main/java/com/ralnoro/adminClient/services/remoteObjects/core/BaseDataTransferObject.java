/*
 * Copies the browse result's id, name, description, metadata type and class identifier into plain
 * fields. The type starts equal to the metadata type. The no-arg constructor leaves every field
 * null, and nothing sets location except its setter.
 */
package com.ralnoro.adminClient.services.remoteObjects.core;

import com.ralnoro.services.information.browse.BrowseMetadataInterface;

/**
 * Transfer object for a metadata object found by a lightweight browse. The type starts as the
 * metadata type; callers may replace it with a more specific one (for example "GridServer").
 */
public class BaseDataTransferObject {

	private String FQID = null;
	private String name = null;
	private String description = null;
	private String metadataType = null;
	private String type = null;
	private String classIdentifier = null;
	private String location = null;

	public BaseDataTransferObject() {
	}

	/**
	 * Create a BaseDataTransferObject from an object browse info. Id, MetadataObjectType and
	 * ClassIdentifier are read as untyped properties; ClassIdentifier stays null on objects that
	 * have none.
	 */
	public BaseDataTransferObject(BrowseMetadataInterface bmiObj) {
		// Id and MetadataObjectType are cast to String, so a value of another class throws
		// ClassCastException when the object is created.
		this.FQID = (String) bmiObj.get("Id");
		this.name = bmiObj.getName();
		this.description = bmiObj.getDescription();
		this.metadataType = (String) bmiObj.get("MetadataObjectType");
		// Copies the value only; a later setType leaves metadataType unchanged, so both values
		// stay available.
		this.type = this.metadataType;
		Object classId = bmiObj.get("ClassIdentifier");
		// Any non-null value is kept as its toString text, whatever its class.
		if (classId != null)
			this.classIdentifier = classId.toString();
	}

	public String getFQID() {
		return FQID;
	}

	public void setFQID(String fqid) {
		this.FQID = fqid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMetadataType() {
		return metadataType;
	}

	public void setMetadataType(String metadataType) {
		this.metadataType = metadataType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClassIdentifier() {
		return classIdentifier;
	}

	public void setClassIdentifier(String classIdentifier) {
		this.classIdentifier = classIdentifier;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
