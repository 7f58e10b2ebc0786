/* Stand-in for the grid middleware API (see README): a length of time in milliseconds. */
package com.ralnoro.grid.provider;

public class GridTimeInterval {

	private final long millis;

	public GridTimeInterval(long millis) {
		this.millis = millis;
	}

	@Override
	public String toString() {
		return Long.toString(millis);
	}
}
