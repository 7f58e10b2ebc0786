/* Stand-in for the outside platform API (see README): a scheduling server and the events it supports. */
package com.ralnoro.scheduler.model;

public class SchedulerServerInfo extends DisplayInfo {

	/** The event kinds: 0 time, 1 file, 2 job, 3 trigger. */
	private int[] supportedEvents = { 0, 1, 2, 3 };

	public int[] getAllSupportedEvents() {
		return supportedEvents;
	}

}
