/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: one permission of an identity. */
package com.ralnoro.services.information.metadata;

public class PermissionInfo implements PermissionInfoInterface {

	private final PermissionType type;
	private final String permission;
	private PermissionSource source = PermissionSource.EXPLICIT;
	private String condition;

	public PermissionInfo(PermissionType type, String permission) {
		this.type = type;
		this.permission = permission;
	}

	public PermissionInfo(PermissionType type, String permission, PermissionSource source, String condition) {
		this(type, permission);
		this.source = source;
		this.condition = condition;
	}

	public String getPermission() {
		return permission;
	}

	public PermissionType getPermissionType() {
		return type;
	}

	public PermissionSource getPermissionSource() {
		return source;
	}

	public String getPermissionCondition() {
		return condition;
	}

	public void setPermissionCondition(String condition) {
		this.condition = condition;
	}
}
