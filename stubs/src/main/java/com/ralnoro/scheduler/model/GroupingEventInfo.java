/* Stand-in for the outside platform API (see README): an event grouping others, for a job or flow as its target. */
package com.ralnoro.scheduler.model;

import java.util.ArrayList;
import java.util.List;

public class GroupingEventInfo extends DisplayInfo {

	private String condition;
	private List<DisplayInfo> events = new ArrayList<DisplayInfo>();
	private DisplayInfo target;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public List<DisplayInfo> getEvents() {
		return events;
	}

	public void setEvents(List<DisplayInfo> events) {
		this.events = events;
	}

	public DisplayInfo getTarget() {
		return target;
	}

	/** Whether the job became the target: not when another is already. */
	public boolean setTarget(JobInfo job) {
		return take(job);
	}

	public boolean setTarget(FlowInfo flow) {
		return take(flow);
	}

	private boolean take(DisplayInfo t) {
		if (target != null && target != t)
			return false;
		target = t;
		return true;
	}
}
