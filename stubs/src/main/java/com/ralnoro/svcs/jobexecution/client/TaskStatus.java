/* Stand-in for the outside platform API (see README): job execution service, how a task ended. */
package com.ralnoro.svcs.jobexecution.client;

public class TaskStatus {

	private final CompletionCode completionCode;
	private final Exception exception;

	public TaskStatus(CompletionCode completionCode, Exception exception) {
		this.completionCode = completionCode;
		this.exception = exception;
	}

	public CompletionCode getCompletionCode() {
		return completionCode;
	}

	/** The failure, or null. */
	public Exception getException() {
		return exception;
	}
}
