/* Stand-in for the outside platform API (see README): job execution service, how a task ended. */
package com.ralnoro.svcs.jobexecution.client;

public enum CompletionCode { NORMAL, ERROR }
