/* Stand-in for the outside platform API (see README): on a day of the month. */
package com.ralnoro.scheduler.model;

public class MonthlyRecurrence implements IRecurrenceInfo {

	private int interval;
	private int dayOfMonth;

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}
}
