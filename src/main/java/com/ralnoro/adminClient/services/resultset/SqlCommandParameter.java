/*
 * Holds one SQL command of a batch with its row limit, info text and column names. The fields only
 * store values; nothing checks the SQL or the limit.
 */
package com.ralnoro.adminClient.services.resultset;

import java.util.ArrayList;

/**
 * One query of a batch sent by the Flex client: the SQL (a tagged table id in it is replaced by
 * the table's full name), the most rows to read, and the column names and info handed back on its
 * result.
 */
public class SqlCommandParameter {
	private String sql = null;
	/**
	 * Primitive int, so an unset limit reads as 0.
	 */
	private int maxRowCount;
	private String info = null;
	/**
	 * Starts as an empty list, not null, so a caller can add names right away. getColumnNames
	 * returns this same list.
	 */
	private ArrayList<String> columnNames = new ArrayList<String>();

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public int getMaxRowCount() {
		return maxRowCount;
	}

	public void setMaxRowCount(int maxRowCount) {
		this.maxRowCount = maxRowCount;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public ArrayList<String> getColumnNames() {
		return columnNames;
	}

	/**
	 * Replaces the list by reference and accepts null.
	 */
	public void setColumnNames(ArrayList<String> columnNames) {
		this.columnNames = columnNames;
	}
}
