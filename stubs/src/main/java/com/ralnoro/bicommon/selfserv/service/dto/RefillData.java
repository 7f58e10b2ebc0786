/* Stand-in for the outside platform API (see README): what the upload's first look at a file tells: its delimiter, header, columns and a table name. */
package com.ralnoro.bicommon.selfserv.service.dto;

import java.util.List;

public class RefillData {

	private String fileName;
	private String delimiter;
	private Boolean headerRow;
	private String tableName;
	private List<String> columnNames;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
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

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
	}
}
