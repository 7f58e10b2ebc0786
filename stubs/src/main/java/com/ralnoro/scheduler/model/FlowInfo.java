/* Stand-in for the outside platform API (see README): a flow of jobs, started by its event. */
package com.ralnoro.scheduler.model;

import java.util.List;

public class FlowInfo extends DisplayInfo {

	private List<JobInfo> jobs;
	private String schedulerServer;
	private DisplayInfo event;

	public List<JobInfo> getJobs() {
		return jobs;
	}

	public void setJobs(List<JobInfo> jobs) {
		this.jobs = jobs;
	}

	public String getSchedulerServer() {
		return schedulerServer;
	}

	public void setSchedulerServer(String schedulerServer) {
		this.schedulerServer = schedulerServer;
	}

	public DisplayInfo getEvent() {
		return event;
	}

	public void setEvent(DisplayInfo event) {
		this.event = event;
	}
}
