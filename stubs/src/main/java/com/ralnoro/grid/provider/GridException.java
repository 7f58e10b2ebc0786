/* Stand-in for the grid middleware API (see README): a grid connection failed. */
package com.ralnoro.grid.provider;

public class GridException extends Exception {

	private static final long serialVersionUID = 1L;

	public GridException(String message) {
		super(message);
	}

	public GridException(String message, Throwable cause) {
		super(message, cause);
	}
}
