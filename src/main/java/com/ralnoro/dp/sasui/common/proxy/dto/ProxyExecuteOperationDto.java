/*
 * Names a destination and an operation, and holds the call's arguments.
 */
package com.ralnoro.dp.sasui.common.proxy.dto;

import java.util.List;

/**
 * Request body for POST /proxy: the operation of a destination and its arguments.
 */
public class ProxyExecuteOperationDto {

	private String destination;
	private String operation;
	/**
	 * The argument list is stored and returned by reference. Its element types are not fixed, and
	 * its order is kept as given.
	 */
	private List<Object> body;

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public List<Object> getBody() {
		return body;
	}

	public void setBody(List<Object> body) {
		this.body = body;
	}
}
