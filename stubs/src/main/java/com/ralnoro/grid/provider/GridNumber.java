/* Stand-in for the grid middleware API (see README): a numeric property value. */
package com.ralnoro.grid.provider;

public class GridNumber {

	private final Number value;

	public GridNumber(Number value) {
		this.value = value;
	}

	public boolean isLong() {
		return value instanceof Long;
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
