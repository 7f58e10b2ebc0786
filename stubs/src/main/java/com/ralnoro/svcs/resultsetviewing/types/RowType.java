/* Stand-in for the outside platform API (see README): result-set viewing service types. */
package com.ralnoro.svcs.resultsetviewing.types;

public class RowType {
	private final RowDataType rowData;

	public RowType(RowDataType rowData) {
		this.rowData = rowData;
	}

	public RowDataType getRowData() {
		return rowData;
	}
}
