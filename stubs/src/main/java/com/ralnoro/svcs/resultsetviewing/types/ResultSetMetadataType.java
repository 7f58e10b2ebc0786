/* Stand-in for the outside platform API (see README): result-set viewing service types. */
package com.ralnoro.svcs.resultsetviewing.types;

import java.util.List;

public class ResultSetMetadataType {
	private final List<ColumnMetadataType> columns;

	public ResultSetMetadataType(List<ColumnMetadataType> columns) {
		this.columns = columns;
	}

	public List<ColumnMetadataType> getColumns() {
		return columns;
	}
}
