/* Stand-in for the outside platform API (see README): the domains a MissingIdentityForDomainException names. */
package com.ralnoro.svcs.authentication.client;

import java.util.List;

public class MissingIdentityForDomainInfo {
	private final List<String> domains;

	public MissingIdentityForDomainInfo(List<String> domains) {
		this.domains = domains;
	}

	public List<String> getDomains() {
		return domains;
	}
}
