/* Stand-in for the outside platform API (see README): result-set viewing service types, the rows of one view. */
package com.ralnoro.svcs.resultsetviewing.types;

import java.util.List;

public class ResultSetViewType {
	private final List<RowType> rows;

	public ResultSetViewType(List<RowType> rows) {
		this.rows = rows;
	}

	public List<RowType> getRows() {
		return rows;
	}
}
