/*
 * Mutable bean with a no-argument constructor and setters, filled from a request body. It names
 * the table to load, the target library and the folder, with a location list. Nothing here checks
 * values, so any field may be null.
 */
package com.ralnoro.dp.sasui.common.stoplist.dto;

import java.util.List;

/**
 * Request body for POST /stoplist/load: the stop-list table, the target library and the folder's location [path, id].
 */
public class StoplistLoadDto {

	private String tableName;
	private String libraryId;
	private String folder;
	/**
	 * Per the class comment, two strings in the order path then id; the class does not enforce the
	 * size or the order.
	 */
	private List<String> location;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(String libraryId) {
		this.libraryId = libraryId;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public List<String> getLocation() {
		return location;
	}

	public void setLocation(List<String> location) {
		this.location = location;
	}
}
