/* Stand-in for the grid middleware API (see README): the grid refused the user. */
package com.ralnoro.grid.provider;

public class AuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuthenticationException(String message) {
		super(message);
	}

	public AuthenticationException(String message, Throwable cause) {
		super(message, cause);
	}
}
