/* Stand-in for the outside platform API (see README): result-set viewing service types, the cells of a row. */
package com.ralnoro.svcs.resultsetviewing.types;

import java.util.List;

public class RowDataType {
	private final List<CellType> cells;

	public RowDataType(List<CellType> cells) {
		this.cells = cells;
	}

	public List<CellType> getCells() {
		return cells;
	}
}
