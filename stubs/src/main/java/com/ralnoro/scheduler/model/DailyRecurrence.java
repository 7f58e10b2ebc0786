/* Stand-in for the outside platform API (see README): every n days. */
package com.ralnoro.scheduler.model;

public class DailyRecurrence implements IRecurrenceInfo {

	private int interval;

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}
}
