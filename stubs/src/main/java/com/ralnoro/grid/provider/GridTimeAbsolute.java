/* Stand-in for the grid middleware API (see README): a point in time; 0 means none is set. */
package com.ralnoro.grid.provider;

import java.util.Date;

public class GridTimeAbsolute extends Date {

	private static final long serialVersionUID = 1L;

	public GridTimeAbsolute(long millis) {
		super(millis);
	}
}
