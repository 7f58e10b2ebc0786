/* Stand-in for the outside platform API (see README): an event at times a recurrence gives. */
package com.ralnoro.scheduler.model;

public class TimeEventInfo extends DisplayInfo {

	private String startTime;
	private IRecurrenceInfo recurrence;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public IRecurrenceInfo getRecurrence() {
		return recurrence;
	}

	public void setRecurrence(IRecurrenceInfo recurrence) {
		this.recurrence = recurrence;
	}
}
