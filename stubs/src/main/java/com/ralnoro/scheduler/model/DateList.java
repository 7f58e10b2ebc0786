/* Stand-in for the outside platform API (see README): on the dates listed. */
package com.ralnoro.scheduler.model;

import java.util.List;

public class DateList implements IRecurrenceInfo {

	private List<String> dates;

	public List<String> getDates() {
		return dates;
	}

	public void setDates(List<String> dates) {
		this.dates = dates;
	}
}
