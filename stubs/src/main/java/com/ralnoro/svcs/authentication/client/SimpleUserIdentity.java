/* Stand-in for the outside platform API (see README): a user name and password for an authentication domain. */
package com.ralnoro.svcs.authentication.client;

public class SimpleUserIdentity implements SimpleIdentityInterface {

	private final String user, password, domain;

	public SimpleUserIdentity(String user, String password, String domain) {
		this.user = user;
		this.password = password;
		this.domain = domain;
	}

	public String getDomain() {
		return domain;
	}

	public Object getPrincipal() {
		return user;
	}

	public Object getCredential() {
		return password;
	}
}
