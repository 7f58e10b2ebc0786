/* Stand-in for the outside platform API (see README): job execution service, the kinds of task. */
package com.ralnoro.svcs.jobexecution.client;

public enum TaskType { STORED_PROCESS }
