/*
 * Names a library, a folder and a table, whose write permissions are asked for.
 */
package com.ralnoro.dp.sasui.common.lasr.library.dto;

/**
 * Request body for POST /lasr/libraries/permission.
 */
public class LasrLibraryPermissionsInputDto {

	private String libraryId;
	private String folderId;
	private String tableName;

	public String getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(String libraryId) {
		this.libraryId = libraryId;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public String toString() {
		// Prints all three values in quotes; a value never set shows as null.
		return "LasrLibraryPermissionsInputDto{" +
				"libraryId='" + libraryId + '\'' +
				", folderId='" + folderId + '\'' +
				", tableName='" + tableName + '\'' +
				'}';
	}
}
