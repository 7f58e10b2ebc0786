/*
 * Holds a job's existence, code and type, and a colocated flag.
 */
package com.ralnoro.dp.sasui.common.lasr.table.dto;

/**
 * Response body for GET /lasr/tables/{id}/reload/check.
 */
public class ReloadCheckDto {

	/**
	 * Boxed Boolean, so null here means unknown. That differs from false.
	 */
	private Boolean jobExists;
	private String jobCode;
	private String jobType;
	private Boolean colocated;

	public Boolean getJobExists() {
		return jobExists;
	}

	public void setJobExists(Boolean jobExists) {
		this.jobExists = jobExists;
	}

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	/**
	 * Boxed Boolean as well; null means the colocated value was not set.
	 */
	public Boolean getColocated() {
		return colocated;
	}

	public void setColocated(Boolean colocated) {
		this.colocated = colocated;
	}
}
