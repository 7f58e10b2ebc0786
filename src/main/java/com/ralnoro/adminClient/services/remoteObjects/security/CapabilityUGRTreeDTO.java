/*
 * Carries the result of a capability tree request. The first constructor holds a root item with
 * its information text and version. The second holds an error code and the key of the entity at
 * fault instead, and leaves the tree null.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

public class CapabilityUGRTreeDTO {
	
	/**
	 * These codes are public and not final, so any code can reassign them. errorCode stays 0 after
	 * the tree constructor, a value neither code uses.
	 */
	public static int INVALID_ROOT_IDENTITY = 1;
	public static int INVALID_SPECIFIC_IDENTITY = 2;
	
	private CapabilityUGRItem tree;
	private String information;
	private int version;
	
	private int errorCode;
	private String errorEntityKey;
	
	public CapabilityUGRTreeDTO(CapabilityUGRItem tree, String information, int version){
		this.tree = tree;
		this.information = information;
		this.version = version;
	}
	
	/**
	 * The tree is never set here, so getTree returns null for an error result.
	 */
	public CapabilityUGRTreeDTO(int errorCode, String errorEntityKey, String information, int version){
		this.errorCode = errorCode;
		this.errorEntityKey = errorEntityKey;
		this.information = information;
		this.version = version;
	}
	
	public String getErrorEntityKey() {
		return errorEntityKey;
	}

	public void setErrorEntityKey(String errorEntityKey) {
		this.errorEntityKey = errorEntityKey;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getVersion() {
		return version;
	}
	
	public void setVersion(int version) {
		this.version = version;
	}
	
	public CapabilityUGRItem getTree() {
		return tree;
	}
	
	public void setTree(CapabilityUGRItem tree) {
		this.tree = tree;
	}
	
	public String getInformation() {
		return information;
	}
	
	public void setInformation(String information) {
		this.information = information;
	}
}
