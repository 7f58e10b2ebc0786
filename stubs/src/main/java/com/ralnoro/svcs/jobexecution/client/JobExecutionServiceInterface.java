/* Stand-in for the outside platform API (see README): job execution service. */
package com.ralnoro.svcs.jobexecution.client;

import java.util.List;

public interface JobExecutionServiceInterface {

	/** Runs the job's tasks and gives the job's id once they ended. */
	String submitJobAndWait(JobInterface job) throws JobException;

	JobStatus getJobStatus(String jobId) throws JobException;

	/** The task's log lines from the first line asked, at most count of them. */
	List<String> getSASLogLines(String jobId, String taskName, int first, int count) throws JobException;

	JobResults getJobResults(String jobId) throws JobException;

	/** Forgets the job. */
	void releaseJob(String jobId) throws JobException;

	/** The server contexts the service runs tasks in. */
	List<String> getServerNames() throws JobException;
}
