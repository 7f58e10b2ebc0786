/* Stand-in for the outside platform API (see README): a job the grid monitor reports, with its processes. */
package com.ralnoro.grid.broker.monitor;

import java.util.List;

public class Job {

	private String ID;
	private String name;
	private String user;
	private String state;
	private List<TKGridMonProcess> processes;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<TKGridMonProcess> getProcesses() {
		return processes;
	}

	public void setProcesses(List<TKGridMonProcess> processes) {
		this.processes = processes;
	}
}
