/* Stand-in for the outside platform API (see README): a signed-in user as the metadata server knows it. */
package com.ralnoro.services.security.login;

import java.security.Principal;

public class OMIServerPrincipal implements Principal {

	private final String name;
	private final String userClass;

	public OMIServerPrincipal(String name, String userClass) {
		this.name = name;
		this.userClass = userClass;
	}

	public String getName() {
		return name;
	}

	/** The user's classes, a comma list (Unrestricted, Trusted, ...); empty for none. */
	public String getUserClass() {
		return userClass;
	}
}
