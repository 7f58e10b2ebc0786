/* Stand-in for the outside platform API (see README): credential service, its checked exception. */
package com.ralnoro.svcs.authentication.client;

public class AuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuthenticationException(String message, Throwable cause) {
		super(message, cause);
	}
}
