/* Stand-in for the outside platform API (see README): the first rows of an uploaded file, as its import would read them. */
package com.ralnoro.bicommon.selfserv.common;

import java.util.List;

public class PreviewRetDTO {

	private String fileName;
	private List<String> columnNames;
	private List<List<String>> rows;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
	}

	public List<List<String>> getRows() {
		return rows;
	}

	public void setRows(List<List<String>> rows) {
		this.rows = rows;
	}
}
