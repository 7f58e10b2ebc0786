/*
 * Holds one listed metadata object with getters and setters only; nothing checks or derives a
 * value. The arrays and Dates are stored and returned by reference. So a caller who changes the
 * returned array or Date changes this object.
 */
package com.ralnoro.adminClient.services.remoteObjects.core;

import java.util.Date;

/**
 * A metadata object as the client lists it: id ("fqid/MetadataType"), names, location, dates,
 * keywords, object type and responsible parties ({name, role} pairs).
 */
public class GenericObject {

	private String objectID;
	private String name;
	private String displayName;
	private String description;
	private String location;
	/**
	 * objectTypeName, objectTypeDisplayName and the numeric objectType are set separately, and
	 * nothing keeps them consistent.
	 */
	private String objectTypeName;
	private String objectTypeDisplayName;
	/**
	 * Primitive long, so an unset type reads as 0.
	 */
	private long objectType;
	private String[] keywords;
	/**
	 * Both dates stay null until set, and no ordering between them is checked.
	 */
	private Date creationDate;
	private Date modifiedDate;
	/**
	 * Element type is not fixed; each element's shape is whatever the setter's caller put in the
	 * array.
	 */
	private Object[] responsibleParties;

	public String getObjectID() {
		return objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getObjectTypeName() {
		return objectTypeName;
	}

	public void setObjectTypeName(String objectTypeName) {
		this.objectTypeName = objectTypeName;
	}

	public String getObjectTypeDisplayName() {
		return objectTypeDisplayName;
	}

	public void setObjectTypeDisplayName(String objectTypeDisplayName) {
		this.objectTypeDisplayName = objectTypeDisplayName;
	}

	public long getObjectType() {
		return objectType;
	}

	public void setObjectType(long objectType) {
		this.objectType = objectType;
	}

	public String[] getKeywords() {
		return keywords;
	}

	public void setKeywords(String[] keywords) {
		this.keywords = keywords;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public Object[] getResponsibleParties() {
		return responsibleParties;
	}

	public void setResponsibleParties(Object[] responsibleParties) {
		this.responsibleParties = responsibleParties;
	}
}
