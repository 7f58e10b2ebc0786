/*
 * Serializable record of one authorization that reaches an identity indirectly. It holds the
 * identity's type and name, the permission name, a numeric source, the authorization type, its
 * conditions and an act name. It is filled field by field or copied from an Authorization.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import java.io.Serializable;

public class IndirectAuthorization implements Serializable {

    private static final long serialVersionUID = 4601846057922680855L;

	/**
	 * String fields default to "", so an instance from the no-argument constructor holds empty
	 * strings rather than nulls. authSource defaults to 0.
	 */
	private String identityType = "";
	private String identityName = "";
	private String permissionName = "";
	private int authSource;

	private String authType = "";
	private String conditions = "";
	private String actName = "";

	public IndirectAuthorization() {
	}

	/**
	 * Values are stored as given, so passing null replaces the "" defaults with null.
	 */
	public IndirectAuthorization(String identityType,
			                String identityName,
			                String permissionName,
			                int authSource,
			                String authType,
			                String conditions,
			                String actName) {

		this.identityType = identityType;
		this.identityName = identityName;
		this.permissionName = permissionName;
		this.authSource = authSource;

		this.authType = authType;
		this.conditions = conditions;
		this.actName = actName;
	}

	/**
	 * Copies the seven values from the Authorization in the same order as the long constructor's
	 * parameters. Six of them are Strings, so swapping two arguments would still compile and
	 * silently put data in the wrong fields.
	 */
	public IndirectAuthorization(Authorization authorization) {
		this(authorization.getIdentityType(),
			 authorization.getIdentityName(),
			 authorization.getPermissionName(),
			 authorization.getAuthSource(),
			 authorization.getAuthType(),
			 authorization.getConditions(),
			 authorization.getActName());
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}

	public String getIdentityName() {
		return identityName;
	}

	public void setIdentityName(String identityName) {
		this.identityName = identityName;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}

	public int getAuthSource() {
		return authSource;
	}

	public void setAuthSource(int authSource) {
		this.authSource = authSource;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

}
