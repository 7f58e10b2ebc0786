/* Stand-in for the outside platform API (see README): job execution service, a job of tasks. */
package com.ralnoro.svcs.jobexecution.client;

public interface JobInterface {

	void setName(String name);

	void addTask(TaskInterface task);
}
