/*
 * Mutable holder for one LASR server's status snapshot, filled through setters by the connection
 * translator and returned by the service's status lookup; every field is a wrapper type, so
 * anything the source did not supply stays null.
 */
package com.ralnoro.dp.sasui.common.lasr.server.dto;

/**
 * LASR server status information DTO.
 */
public class ServerStatusDto {

	/**
	 * Table memory in megabytes when set by the translator, which divides the byte count by
	 * 1048576.
	 */
	private Double    curTableMem;
	private String    startedBy;
	private Long      startedTime;
	private Long      lastAccessTime;
	private String    status;

	public Double getCurTableMem() {
		return curTableMem;
	}

	public void setCurTableMem(Double curTableMem) {
		this.curTableMem = curTableMem;
	}

	public String getStartedBy() {
		return startedBy;
	}

	public void setStartedBy(String startedBy) {
		this.startedBy = startedBy;
	}

	public Long getStartedTime() {
		return startedTime;
	}

	public void setStartedTime(Long startedTime) {
		this.startedTime = startedTime;
	}

	public Long getLastAccessTime() {
		return lastAccessTime;
	}

	public void setLastAccessTime(Long lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "ServerStatusDto{" +
				"curTableMem=" + curTableMem +
				", startedBy='" + startedBy + '\'' +
				", startedTime=" + startedTime +
				", lastAccessTime=" + lastAccessTime +
				", status='" + status + '\'' +
				'}';
	}
}
