/* Stand-in for the outside platform API (see README): job execution service, a task of a job. */
package com.ralnoro.svcs.jobexecution.client;

public interface TaskInterface {

	/** The task's name, unique in the job. */
	String getName();
}
