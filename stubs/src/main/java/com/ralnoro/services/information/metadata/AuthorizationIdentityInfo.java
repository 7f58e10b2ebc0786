/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: an identity as an object's authorizations see it. */
package com.ralnoro.services.information.metadata;

public class AuthorizationIdentityInfo implements AuthorizationIdentityInfoInterface {

	private final IdentityInterface identity;
	private boolean direct, inherited, operators, unrestricted, userAdmins, isNew;

	public AuthorizationIdentityInfo(IdentityInterface identity) {
		this.identity = identity;
	}

	/** Sets the flags: direct entry, inherited entry, user classes, added in this edit. */
	public AuthorizationIdentityInfo(IdentityInterface identity, boolean direct, boolean inherited, boolean operators, boolean unrestricted, boolean userAdmins, boolean isNew) {
		this(identity);
		this.direct = direct;
		this.inherited = inherited;
		this.operators = operators;
		this.unrestricted = unrestricted;
		this.userAdmins = userAdmins;
		this.isNew = isNew;
	}

	public IdentityInterface getIdentity() {
		return identity;
	}

	public boolean isDirect() {
		return direct;
	}

	public boolean isInherited() {
		return inherited;
	}

	public boolean isInOperatorsRole() {
		return operators;
	}

	public boolean isInUnrestricedRole() {
		return unrestricted;
	}

	public boolean isInUserAdminsRole() {
		return userAdmins;
	}

	public boolean isNew() {
		return isNew;
	}
}
