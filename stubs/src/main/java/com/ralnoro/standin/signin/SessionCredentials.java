package com.ralnoro.standin.signin;

import com.ralnoro.svcs.authentication.client.CredentialManagementService;
import com.ralnoro.svcs.authentication.client.SimpleIdentityInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

import java.util.List;

/**
 * Stand-in for the platform's credential management service: works on the credentials of the
 * user signed in to the current request's session.
 */
public class SessionCredentials implements CredentialManagementService {

	private final UserSessionFactory users = new UserSessionFactory();

	private Credentials credentials() {
		return ((SignedInUser) users.getLocalUser()).getCredentials();
	}

	public void setStickyFlag(String domain, boolean sticky) {
		credentials().setSticky(domain, sticky);
	}

	public void removeAllIdentities() {
		credentials().removeAll();
	}

	public void addIdentities(List<SimpleIdentityInterface> identities) {
		for (SimpleIdentityInterface i : identities)
			credentials().add(i);
	}

	public void removeIdentities(List<SimpleIdentityInterface> identities) {
		for (SimpleIdentityInterface i : identities)
			credentials().remove(i);
	}
}
