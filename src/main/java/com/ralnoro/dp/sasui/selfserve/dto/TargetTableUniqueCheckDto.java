/*
 * Request body of POST /selfServe/actions/uniqueCheck. It names a proposed table with a name and a
 * SAS table name, and says where it would go with a library id, library tag and folder id. Every
 * field is a string with plain accessors, and a field missing from the JSON stays null.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

public class TargetTableUniqueCheckDto {
    private String name;
    private String sasTableName;
    private String libraryId;
    private String libraryTag;
    private String folderId;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSasTableName() {
		return sasTableName;
	}
	public void setSasTableName(String sasTableName) {
		this.sasTableName = sasTableName;
	}
	public String getLibraryId() {
		return libraryId;
	}
	public void setLibraryId(String libraryId) {
		this.libraryId = libraryId;
	}
	public String getLibraryTag() {
		return libraryTag;
	}
	public void setLibraryTag(String libraryTag) {
		this.libraryTag = libraryTag;
	}
	public String getFolderId() {
		return folderId;
	}
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	/**
	 * Quotes every field, so a null field prints as 'null' in quotes.
	 */
	@Override
	public String toString() {
		return "TargetTableUniqueCheckDto{" +
				"name='" + name + '\'' +
				", sasTableName='" + sasTableName + '\'' +
				", libraryId='" + libraryId + '\'' +
				", libraryTag='" + libraryTag + '\'' +
				", folderId='" + folderId + '\'' +
				'}';
	}
}
