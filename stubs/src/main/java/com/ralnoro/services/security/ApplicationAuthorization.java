/* Stand-in for the outside platform API (see README): whether a user may run an application action. */
package com.ralnoro.services.security;

public class ApplicationAuthorization {

	private final String actionIdentifier;
	private final boolean granted;

	public ApplicationAuthorization(String actionIdentifier, boolean granted) {
		this.actionIdentifier = actionIdentifier;
		this.granted = granted;
	}

	public String getActionIdentifier() {
		return actionIdentifier;
	}

	public boolean isGranted() {
		return granted;
	}
}
