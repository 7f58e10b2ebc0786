package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.AuthorizationExplainedInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationIdentityInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.PermissionExplainedInfoInterface;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the metadata repository server: an identity's permissions on an object or in a pattern. */
public class IdentityAuthorizations implements AuthorizationInfoInterface, AuthorizationExplainedInfoInterface {

	private final AuthorizationIdentityInfoInterface identity;
	private final List<PermissionExplainedInfoInterface> permissions;

	IdentityAuthorizations(AuthorizationIdentityInfoInterface identity, List<PermissionExplainedInfoInterface> permissions) {
		this.identity = identity;
		this.permissions = permissions;
	}

	public AuthorizationIdentityInfoInterface getIdentityInfo() {
		return identity;
	}

	public List<PermissionInfoInterface> getPermissionInfoList() {
		return new ArrayList<PermissionInfoInterface>(permissions);
	}

	public List<PermissionExplainedInfoInterface> getPermissionExplainedInfoList() {
		return permissions;
	}
}
