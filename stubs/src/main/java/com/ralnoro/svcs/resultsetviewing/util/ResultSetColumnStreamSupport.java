/* Stand-in for the outside platform API (see README): result-set viewing service helpers. */
package com.ralnoro.svcs.resultsetviewing.util;

import com.ralnoro.svcs.resultsetviewing.types.CellType;
import com.ralnoro.svcs.resultsetviewing.types.ColumnMetadataType;

public class ResultSetColumnStreamSupport {
	private static final ResultSetColumnStreamSupport INSTANCE = new ResultSetColumnStreamSupport();

	public static ResultSetColumnStreamSupport getInstance() {
		return INSTANCE;
	}

	/** The cell's value as a Java object of the column's type; cells already hold one. */
	public Object cellToObject(ColumnMetadataType column, CellType cell) {
		return cell.getContent();
	}
}
