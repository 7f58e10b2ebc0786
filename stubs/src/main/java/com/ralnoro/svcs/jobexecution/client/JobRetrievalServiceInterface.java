/* Stand-in for the outside platform API (see README): job execution service, the factory of jobs and tasks. */
package com.ralnoro.svcs.jobexecution.client;

public interface JobRetrievalServiceInterface {

	JobInterface newJob() throws JobException;

	TaskInterface newTask(TaskType type) throws JobException;
}
