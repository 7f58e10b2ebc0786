/*
 * Two permission flags, one for the library and one for the folder.
 */
package com.ralnoro.dp.sasui.common.lasr.library.dto;

/**
 * Response body for POST /lasr/libraries/permission: whether the library and the folder are
 * writable.
 */
public class LasrLibraryPermissionsOutputDto {

	/**
	 * Primitive booleans, so an unset flag reads as false, meaning not writable.
	 */
	private boolean library;
	private boolean folder;

	public boolean isLibrary() {
		return library;
	}

	public void setLibrary(boolean library) {
		this.library = library;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}
}
