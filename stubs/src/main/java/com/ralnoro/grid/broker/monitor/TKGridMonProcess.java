/* Stand-in for the outside platform API (see README): a process of a grid job on one node; memory in kilobytes. */
package com.ralnoro.grid.broker.monitor;

public class TKGridMonProcess {

	private String host;
	private int pid;
	private long memUsed;
	private long memTotal;
	private int snapserverport;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public long getMemUsed() {
		return memUsed;
	}

	public void setMemUsed(long memUsed) {
		this.memUsed = memUsed;
	}

	public long getMemTotal() {
		return memTotal;
	}

	public void setMemTotal(long memTotal) {
		this.memTotal = memTotal;
	}

	public int getSnapserverport() {
		return snapserverport;
	}

	public void setSnapserverport(int snapserverport) {
		this.snapserverport = snapserverport;
	}
}
