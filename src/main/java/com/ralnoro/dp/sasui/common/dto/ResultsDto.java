/*
 * Wraps a result object with a flag saying the object is JSON text.
 */
package com.ralnoro.dp.sasui.common.dto;

/**
 * The results of a call; resultJsonString tells that the results are a JSON string.
 */
public class ResultsDto {

	private Object results;
	/**
	 * The constructor never sets this flag, so it is false until setResultJsonString is called.
	 */
	private boolean resultJsonString;

	public ResultsDto(Object results) {
		this.results = results;
	}

	public Object getResults() {
		return results;
	}

	public void setResults(Object results) {
		this.results = results;
	}

	public boolean isResultJsonString() {
		return resultJsonString;
	}

	public void setResultJsonString(boolean resultJsonString) {
		this.resultJsonString = resultJsonString;
	}
}
