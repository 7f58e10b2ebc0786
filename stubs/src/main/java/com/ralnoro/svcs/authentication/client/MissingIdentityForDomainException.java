/* Stand-in for the outside platform API (see README): the user has no identity (login) for the
 * authentication domain of a server it needs. */
package com.ralnoro.svcs.authentication.client;

import java.util.List;

public class MissingIdentityForDomainException extends Exception {
	private static final long serialVersionUID = 1L;
	private final MissingIdentityForDomainInfo info;

	public MissingIdentityForDomainException(List<String> domains) {
		super("No identity for the authentication domain(s) " + domains);
		this.info = new MissingIdentityForDomainInfo(domains);
	}

	public MissingIdentityForDomainInfo getMissingIdentityForDomainInfo() {
		return info;
	}
}
