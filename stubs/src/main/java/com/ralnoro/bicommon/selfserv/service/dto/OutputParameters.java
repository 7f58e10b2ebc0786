/* Stand-in for the outside platform API (see README): how an uploaded file is read and where its table goes; the import sets the table's id and rows. */
package com.ralnoro.bicommon.selfserv.service.dto;

public class OutputParameters {

	private String libraryId;
	private String folderId;
	private String tableName;
	private String delimiter;
	private Boolean headerRow;
	private String tableId;
	private Long rowCount;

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

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public Boolean getHeaderRow() {
		return headerRow;
	}

	public void setHeaderRow(Boolean headerRow) {
		this.headerRow = headerRow;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public Long getRowCount() {
		return rowCount;
	}

	public void setRowCount(Long rowCount) {
		this.rowCount = rowCount;
	}
}
