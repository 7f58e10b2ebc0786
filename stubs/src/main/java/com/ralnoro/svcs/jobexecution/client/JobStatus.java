/* Stand-in for the outside platform API (see README): job execution service, a job's task statuses. */
package com.ralnoro.svcs.jobexecution.client;

import java.util.Map;

public class JobStatus {

	private final Map<String, TaskStatus> tasks;

	public JobStatus(Map<String, TaskStatus> tasks) {
		this.tasks = tasks;
	}

	public TaskStatus getStatusForTask(String taskName) {
		return tasks.get(taskName);
	}
}
