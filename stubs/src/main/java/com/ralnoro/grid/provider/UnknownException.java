/* Stand-in for the grid middleware API (see README): an unknown grid failure. */
package com.ralnoro.grid.provider;

public class UnknownException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownException(String message) {
		super(message);
	}

	public UnknownException(String message, Throwable cause) {
		super(message, cause);
	}
}
