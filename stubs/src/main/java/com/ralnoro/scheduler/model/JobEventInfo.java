/* Stand-in for the outside platform API (see README): an event on a job's end. */
package com.ralnoro.scheduler.model;

public class JobEventInfo extends DisplayInfo {

	private String jobId;
	private String condition;

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
