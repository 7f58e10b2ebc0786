/* Stand-in for the outside platform API (see README): a job a flow runs. */
package com.ralnoro.scheduler.model;

public class JobInfo extends DisplayInfo {

	private String location;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
