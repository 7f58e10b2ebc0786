/* Stand-in for the outside platform API (see README): job execution service, its checked exception. */
package com.ralnoro.svcs.jobexecution.client;

public class JobException extends Exception {

	private static final long serialVersionUID = 1L;

	public JobException(String message, Throwable cause) {
		super(message, cause);
	}
}
