/* Stand-in for the outside platform API (see README): compute server client. */
package com.ralnoro.svcs.workspace.client;

public class IllegalArgumentExceptionHolder extends Exception {

	public IllegalArgumentExceptionHolder(String message) {
		super(message);
	}
}
