/* Stand-in for the outside platform API (see README): result-set viewing service types. */
package com.ralnoro.svcs.resultsetviewing.types;

public class ColumnMetadataType extends ColumnMetadataHeaderType {
	private String tableName, columnLabel, columnTypeName, columnName;
	private Integer nullable, columnDisplaySize;

	public ColumnMetadataType(String tableName, String columnName, String columnLabel, int columnType, String columnTypeName,
			int nullable, int columnDisplaySize) {
		this.tableName = tableName;
		this.columnName = columnName;
		this.columnLabel = columnLabel;
		setColumnType(columnType);
		this.columnTypeName = columnTypeName;
		this.nullable = nullable;
		this.columnDisplaySize = columnDisplaySize;
	}

	public String getTableName() {
		return tableName;
	}

	public String getColumnLabel() {
		return columnLabel;
	}

	public Integer getNullable() {
		return nullable;
	}

	public String getColumnTypeName() {
		return columnTypeName;
	}

	public String getColumnName() {
		return columnName;
	}

	public Integer getColumnDisplaySize() {
		return columnDisplaySize;
	}
}
