/* Stand-in for the grid middleware API (see README): the grid could not be read. */
package com.ralnoro.grid.provider;

public class GridIOException extends Exception {

	private static final long serialVersionUID = 1L;

	public GridIOException(String message) {
		super(message);
	}

	public GridIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
