/* Stand-in for the outside platform API (see README): job execution service, a job's task results. */
package com.ralnoro.svcs.jobexecution.client;

import java.util.List;

public class JobResults {

	private final List<TaskResults> taskResults;

	public JobResults(List<TaskResults> taskResults) {
		this.taskResults = taskResults;
	}

	public List<TaskResults> getTaskResults() {
		return taskResults;
	}
}
