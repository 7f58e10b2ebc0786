package com.ralnoro.dp.sasui.common.dto;

import java.util.List;

/**
 *	DTO class which can be used when sending results back to the GUI for Dynamic Actions
 */
public class SASCodeExecutionResultsDto {

	/**
	 * The SAS Log
	 */
	private String sasLog;

	/**
	 * If the dynamic action caused an Error
	 */
	private Boolean isError;

	/**
	 * Job Id
	 */
	private String id;

	/**
	 * Results from the dynamic action
	 */
	private List<String> results;

	/**
	 * Log messages parsed from the Dynamic Actions results
	 */
	private List<SasLogMessageDto> logMessages;

	/**
	 * SAS Result code from Dynamic Action execution
	 */
	private String resultCode;

	/**
	 * Any payload returned from the Dynamic Action (optional)
	 */
	private Object payLoad;

	public String getSasLog() {
		return sasLog;
	}

	public void setSasLog(String sasLog) {
		this.sasLog = sasLog;
	}

	/**
	 * This is null until set. The string translator leaves it null for null input and for input
	 * without CR or LF, so callers must not unbox it blindly.
	 */
	public Boolean isError() {
		return isError;
	}

	public void setError(Boolean error) {
		isError = error;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getResults() {
		return results;
	}

	public void setResults(List<String> results) {
		this.results = results;
	}

	public List<SasLogMessageDto> getLogMessages() {
		return logMessages;
	}

	public void setLogMessages(List<SasLogMessageDto> logMessages) {
		this.logMessages = logMessages;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * This reads the same field as isError(). JavaBeans introspection finds a Boolean wrapper
	 * through the get prefix, not is.
	 */
	public Boolean getError() {
		return isError;
	}

	public Object getPayLoad() {
		return payLoad;
	}

	public void setPayLoad(Object payLoad) {
		this.payLoad = payLoad;
	}

	@Override
	public String toString() {
		// This includes the whole SAS log and the payload, so the output can be very long.
		return "SASCodeExecutionResultsDto{" + "sasLog='" + sasLog + '\'' + ", isError=" + isError + ", id='" + id
				+ '\'' + ", results=" + results + ", logMessages=" + logMessages + ", resultCode='" + resultCode + '\''
				+ ", payLoad=" + payLoad + '}';
	}
}
