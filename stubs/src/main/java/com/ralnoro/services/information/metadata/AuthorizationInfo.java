/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: an identity with permissions to set. */
package com.ralnoro.services.information.metadata;

import java.util.List;

public class AuthorizationInfo implements AuthorizationInfoInterface {

	private final AuthorizationIdentityInfoInterface identityInfo;
	private final List<PermissionInfoInterface> permissions;

	public AuthorizationInfo(AuthorizationIdentityInfoInterface identityInfo, List<PermissionInfoInterface> permissions) {
		this.identityInfo = identityInfo;
		this.permissions = permissions;
	}

	public AuthorizationIdentityInfoInterface getIdentityInfo() {
		return identityInfo;
	}

	public List<PermissionInfoInterface> getPermissionInfoList() {
		return permissions;
	}
}
