/* Stand-in for the outside platform API (see README): a flow deployed to its scheduler. */
package com.ralnoro.scheduler.model;

public class ScheduledFlowInfo extends FlowInfo {

	private String scheduledTime;

	public String getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(String scheduledTime) {
		this.scheduledTime = scheduledTime;
	}
}
