/* Stand-in for the outside platform API (see README): an event of a trigger. */
package com.ralnoro.scheduler.model;

public class TriggerEventInfo extends DisplayInfo {

	private String trigger;

	public String getTrigger() {
		return trigger;
	}

	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}
}
