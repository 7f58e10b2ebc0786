/* Stand-in for the outside platform API (see README): the user has no credentials for the authentication domain a server needs. */
package com.ralnoro.bicommon.selfserv.workspace;

public class CredentialException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String authDomain;

	public CredentialException(String authDomain) {
		super("No credentials for the authentication domain " + authDomain);
		this.authDomain = authDomain;
	}

	public String getAuthDomain() {
		return authDomain;
	}

	public String getUsernamePrompt() {
		return "User ID for " + authDomain;
	}
}
