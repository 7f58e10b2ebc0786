/* Stand-in for the outside platform API (see README): result-set viewing service types. */
package com.ralnoro.svcs.resultsetviewing.types;

public class CellType {
	private final Object content;

	public CellType(Object content) {
		this.content = content;
	}

	/** The value: text when the connection applies formats, else the column's own type. */
	public Object getContent() {
		return content;
	}
}
