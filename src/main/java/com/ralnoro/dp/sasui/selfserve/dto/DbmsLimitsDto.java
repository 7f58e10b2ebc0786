/*
 * Bean carrying a soft and a hard limit as strings, unparsed and unvalidated, filled and read
 * through setters and getters.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

/**
 * Response body for GET /selfServe/dbms/limits.
 */
public class DbmsLimitsDto {

	private String softLimit;
	private String hardLimit;

	public String getSoftLimit() {
		return softLimit;
	}

	public void setSoftLimit(String softLimit) {
		this.softLimit = softLimit;
	}

	public String getHardLimit() {
		return hardLimit;
	}

	public void setHardLimit(String hardLimit) {
		this.hardLimit = hardLimit;
	}
}
