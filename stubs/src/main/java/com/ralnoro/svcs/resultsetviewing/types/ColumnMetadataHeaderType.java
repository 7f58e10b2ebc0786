/* Stand-in for the outside platform API (see README): result-set viewing service types. */
package com.ralnoro.svcs.resultsetviewing.types;

public class ColumnMetadataHeaderType {
	private Integer columnType;

	/** The java.sql.Types code. */
	public Integer getColumnType() {
		return columnType;
	}

	public void setColumnType(Integer columnType) {
		this.columnType = columnType;
	}
}
