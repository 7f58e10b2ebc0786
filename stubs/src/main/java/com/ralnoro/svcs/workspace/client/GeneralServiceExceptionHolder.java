/* Stand-in for the outside platform API (see README): compute (workspace) server client, a fault of the service. */
package com.ralnoro.svcs.workspace.client;

public class GeneralServiceExceptionHolder extends Exception {
	private static final long serialVersionUID = 1L;

	public GeneralServiceExceptionHolder(String message, Throwable cause) {
		super(message, cause);
	}
}
