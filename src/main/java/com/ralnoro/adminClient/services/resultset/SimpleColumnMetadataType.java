/*
 * Holds the metadata for one result set column, and offers two static mapType helpers that reduce
 * a column type to one of three group strings. Numeric fields start at -1 and object fields at
 * null until a setter runs. One helper maps a one-letter column type code, the other a
 * java.sql.Types code from a ColumnMetadataHeaderType.
 */
package com.ralnoro.adminClient.services.resultset;

import com.ralnoro.svcs.resultsetviewing.types.ColumnMetadataHeaderType;

import java.sql.Types;
import java.util.Locale;

public class SimpleColumnMetadataType {
	public static final String DATATYPE_CHARACTER = "Character";
	public static final String DATATYPE_NUMERIC = "Numeric";
	public static final String DATATYPE_BINARY = "Binary";
	
	/**
	 * Like nullable, dataLength, columnType and columnDisplaySize, this starts at -1, which is
	 * what a reader sees if no setter was called.
	 */
	private long dataVersion = -1;
	
	private String tableName;
	private String columnLabel;
	private String sortOrder;
	private int nullable = -1;
	private String summaryRole;
	private String informat;
	private String columnTypeName;
	private int dataLength = -1;
	
	private int columnType = -1;
	private String columnName, sasColumnName;
	private int columnDisplaySize = -1;
	private String columnTypeGroup;

	public String getSasColumnName() {
		return sasColumnName;
	}

	public void setSasColumnName(String sasColumnName) {
		this.sasColumnName = sasColumnName;
	}

	public String getInformat() {
		return informat;
	}

	public void setInformat(String informat) {
		this.informat = informat;
	}

	public int getDataLength() {
		return dataLength;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	public String getSummaryRole() {
		return summaryRole;
	}

	public void setSummaryRole(String summaryRole) {
		this.summaryRole = summaryRole;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getColumnTypeGroup() {
		return columnTypeGroup;
	}

	public void setColumnTypeGroup(String columnTypeGroup) {
		this.columnTypeGroup = columnTypeGroup;
	}

	public int getColumnDisplaySize() {
		return columnDisplaySize;
	}

	public void setColumnDisplaySize(int columnDisplaySize) {
		this.columnDisplaySize = columnDisplaySize;
	}

	public String getColumnLabel() {
		return columnLabel;
	}

	public void setColumnLabel(String columnLabel) {
		this.columnLabel = columnLabel;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnTypeName() {
		return columnTypeName;
	}

	public void setColumnTypeName(String columnTypeName) {
		this.columnTypeName = columnTypeName;
	}

	public int getNullable() {
		return nullable;
	}

	public void setNullable(int nullable) {
		this.nullable = nullable;
	}

	public int getColumnType() {
		return columnType;
	}

	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}
	
	public long getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(long dataVersion) {
		this.dataVersion = dataVersion;
	}

	// map LogicalStorage and data set column type to a simple type
	public static String mapType(String sasColumnType, Locale locale){
		String result = null;
		// Uppercasing with Locale.ENGLISH avoids locale-specific case rules. A null argument
		// throws NullPointerException.
		sasColumnType = sasColumnType.toUpperCase(Locale.ENGLISH);
		// Example: "n" gives Numeric and "C" gives Character. Any other value, including an empty
		// string, gives Binary. The locale parameter is not used.
		if (sasColumnType.equalsIgnoreCase("N"))
			result = DATATYPE_NUMERIC;
		else if (sasColumnType.equalsIgnoreCase("C"))
			result = DATATYPE_CHARACTER;
		else
			result = DATATYPE_BINARY;
		return result;
	}

	public static String mapType(ColumnMetadataHeaderType cm, Locale locale) {
		String result = null;
		// return an available simple data type determined by columnType
		int iColType = cm.getColumnType().intValue();
		// The type code is compared with java.sql.Types constants. Any code not listed falls to
		// the default and gives Binary.
		switch (iColType){
		case Types.TINYINT:
		case Types.BIGINT:
		case Types.INTEGER:
		case Types.SMALLINT:
		case Types.FLOAT:
		case Types.DOUBLE: result = DATATYPE_NUMERIC; break;
		case Types.LONGVARCHAR:
		case Types.CHAR:
		case Types.VARCHAR: 
			result = DATATYPE_CHARACTER; break;
		case Types.DATE:
		case Types.TIME:
		// Dates, times and timestamps are grouped with the numeric types rather than the character
		// types.
		case Types.TIMESTAMP: result = DATATYPE_NUMERIC; break;
		default:
			result = DATATYPE_BINARY;
		}
		return result;
	}

}
