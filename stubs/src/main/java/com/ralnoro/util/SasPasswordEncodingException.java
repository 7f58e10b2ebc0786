/* Stand-in for the platform's password string helper (see README): a badly encoded password. */
package com.ralnoro.util;

public class SasPasswordEncodingException extends Exception {

	private static final long serialVersionUID = 1L;

	public SasPasswordEncodingException(String message) {
		super(message);
	}
}
