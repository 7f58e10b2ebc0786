/* Stand-in for the outside platform API (see README): a grid node; memory in kilobytes. */
package com.ralnoro.grid.broker.monitor;

import java.util.List;

public class Node {

	private String name;
	private long memTotal;
	private long memFree;
	private int cpus;
	private List<TKGridMonProcess> processInfo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getMemTotal() {
		return memTotal;
	}

	public void setMemTotal(long memTotal) {
		this.memTotal = memTotal;
	}

	public long getMemFree() {
		return memFree;
	}

	public void setMemFree(long memFree) {
		this.memFree = memFree;
	}

	public int getCpus() {
		return cpus;
	}

	public void setCpus(int cpus) {
		this.cpus = cpus;
	}

	public List<TKGridMonProcess> getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(List<TKGridMonProcess> processInfo) {
		this.processInfo = processInfo;
	}
}
