/* Stand-in for the outside platform API (see README): metadata repository client, the connected user's identity. */
package com.ralnoro.services.information;

import java.util.List;

public class IdentityInfo {

	private final String name, reposid, type;
	private final List<String> userClass;
	private String authenticatedUserId;

	public IdentityInfo(String name, String reposid, String type, List<String> userClass) {
		this.name = name;
		this.reposid = reposid;
		this.type = type;
		this.userClass = userClass;
	}

	public IdentityInfo(String name, String reposid, String type, List<String> userClass, String authenticatedUserId) {
		this(name, reposid, type, userClass);
		this.authenticatedUserId = authenticatedUserId;
	}

	public String getName() {
		return name;
	}

	public String getReposid() {
		return reposid;
	}

	public String getType() {
		return type;
	}

	/** Unrestricted, IdentityAdmin, Operator, ... */
	public List<String> getUserClass() {
		return userClass;
	}

	/** The user id the user signed in with. */
	public String getAuthenticatedUserId() {
		return authenticatedUserId;
	}
}
