/*
 * Response of POST /selfServe/actions/uniqueCheck: five flags for uniqueness overall, in the
 * library and in the folder, and for permission with and without uniqueness. The service sets
 * them, and they are read back through getters.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

public class TargetTableUniqueCheckResultsDto {

	/**
	 * Boolean objects, so a flag the service never sets goes out as null, not false.
	 */
	private Boolean unique;
	private Boolean uniqueInLibrary;
	private Boolean uniqueInFolder;
	private Boolean permission;
	private Boolean permissionWithoutUniqueness;

	public Boolean getUnique() {
		return unique;
	}

	public void setUnique(Boolean unique) {
		this.unique = unique;
	}

	public Boolean getUniqueInLibrary() {
		return uniqueInLibrary;
	}

	public void setUniqueInLibrary(Boolean uniqueInLibrary) {
		this.uniqueInLibrary = uniqueInLibrary;
	}

	public Boolean getUniqueInFolder() {
		return uniqueInFolder;
	}

	public void setUniqueInFolder(Boolean uniqueInFolder) {
		this.uniqueInFolder = uniqueInFolder;
	}

	public Boolean getPermission() {
		return permission;
	}

	public void setPermission(Boolean permission) {
		this.permission = permission;
	}

	public Boolean getPermissionWithoutUniqueness() {
		return permissionWithoutUniqueness;
	}

	public void setPermissionWithoutUniqueness(Boolean permissionWithoutUniqueness) {
		this.permissionWithoutUniqueness = permissionWithoutUniqueness;
	}

	/**
	 * Values are not quoted here, unlike in the request DTO, so an unset flag prints as
	 * unique=null.
	 */
	@Override
	public String toString() {
		return "TargetTableUniqueCheckResultsDto{" +
				"unique=" + unique +
				", uniqueInLibrary=" + uniqueInLibrary +
				", uniqueInFolder=" + uniqueInFolder +
				", permission=" + permission +
				", permissionWithoutUniqueness=" + permissionWithoutUniqueness +
				'}';
	}
}
