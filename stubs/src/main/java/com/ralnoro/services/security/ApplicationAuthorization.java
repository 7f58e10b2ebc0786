/* Stand-in for the outside platform API (see README): whether a user may run an application action. */
package com.ralnoro.services.security;

public class ApplicationAuthorization {

	private final String actionIdentifier;
	private final boolean granted;

	private String name;
	private String actionType;
	private String objectId;

	public ApplicationAuthorization(String actionIdentifier, boolean granted) {
		this.actionIdentifier = actionIdentifier;
		this.granted = granted;
	}

	/** With the action object's name, public type and id. */
	public ApplicationAuthorization(String actionIdentifier, boolean granted, String name, String actionType, String objectId) {
		this(actionIdentifier, granted);
		this.name = name;
		this.actionType = actionType;
		this.objectId = objectId;
	}

	public String getName() {
		return name;
	}

	public String getActionType() {
		return actionType;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getActionIdentifier() {
		return actionIdentifier;
	}

	public boolean isGranted() {
		return granted;
	}
}
