/* Stand-in for the outside platform API (see README): one identity (login) of a user in an
 * authentication domain. */
package com.ralnoro.services.user;

public class SimpleUserIdentity {
	private final String principal;
	private final String credential;
	private final String domain;

	public SimpleUserIdentity(String principal, String credential, String domain) {
		this.principal = principal;
		this.credential = credential;
		this.domain = domain;
	}

	public Object getPrincipal() {
		return principal;
	}

	public Object getCredential() {
		return credential;
	}

	public String getDomain() {
		return domain;
	}
}
