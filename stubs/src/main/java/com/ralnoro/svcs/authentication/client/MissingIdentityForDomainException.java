/* Stand-in for the outside platform API (see README): authentication; the user has no identity
 * (login) for the authentication domain of a server it needs. */
package com.ralnoro.svcs.authentication.client;

import java.util.ArrayList;
import java.util.List;

public class MissingIdentityForDomainException extends Exception {
	private MissingIdentityForDomainInfo info = new MissingIdentityForDomainInfo(new ArrayList<String>());

	public MissingIdentityForDomainException(String message) {
		super(message);
	}

	/** domains: the domains the user has no identity in. */
	public MissingIdentityForDomainException(String message, List<String> domains) {
		super(message);
		info = new MissingIdentityForDomainInfo(domains);
	}

	public MissingIdentityForDomainInfo getMissingIdentityForDomainInfo() {
		return info;
	}
}
