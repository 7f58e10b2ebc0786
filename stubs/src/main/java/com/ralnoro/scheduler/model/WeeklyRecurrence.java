/* Stand-in for the outside platform API (see README): on days of the week. */
package com.ralnoro.scheduler.model;

public class WeeklyRecurrence implements IRecurrenceInfo {

	private int interval;
	private int[] daysOfWeek;

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int[] getDaysOfWeek() {
		return daysOfWeek;
	}

	public void setDaysOfWeek(int[] daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}
}
