/* Stand-in for the outside platform API (see README): result-set viewing service client, a fault of the service. */
package com.ralnoro.svcs.resultsetviewing.client;

public class ResultSetViewingServiceExceptionHolder extends Exception {
	private static final long serialVersionUID = 1L;

	public ResultSetViewingServiceExceptionHolder(String message, Throwable cause) {
		super(message, cause);
	}
}
