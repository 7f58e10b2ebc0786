/* Stand-in for the outside platform API (see README): job execution service, a task's output parameters. */
package com.ralnoro.svcs.jobexecution.client;

import java.util.Map;

public class TaskResults {

	private final Map<String, String> outputParameters;

	public TaskResults(Map<String, String> outputParameters) {
		this.outputParameters = outputParameters;
	}

	public Map<String, String> getOutputParameters() {
		return outputParameters;
	}
}
