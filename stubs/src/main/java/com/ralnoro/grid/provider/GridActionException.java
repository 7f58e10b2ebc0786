/* Stand-in for the grid middleware API (see README): a grid action failed. */
package com.ralnoro.grid.provider;

public class GridActionException extends Exception {

	private static final long serialVersionUID = 1L;

	public GridActionException(String message) {
		super(message);
	}

	public GridActionException(String message, Throwable cause) {
		super(message, cause);
	}
}
