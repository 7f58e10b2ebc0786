/* Stand-in for the outside platform API (see README): on a day of a month each year. */
package com.ralnoro.scheduler.model;

public class YearlyRecurrence implements IRecurrenceInfo {

	private int month;
	private int dayOfMonth;

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}
}
