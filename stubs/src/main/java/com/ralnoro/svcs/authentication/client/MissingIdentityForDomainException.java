/* Stand-in for the outside platform API (see README): authentication. */
package com.ralnoro.svcs.authentication.client;

public class MissingIdentityForDomainException extends Exception {

	public MissingIdentityForDomainException(String message) {
		super(message);
	}
}
