/*
 * Carries an error response's fields with getters and setters only; every field stays null until
 * set. The two lists are stored and returned by reference.
 */
package com.ralnoro.dp.sasui.common.dto;

import java.util.List;

import org.springframework.http.HttpStatus;

/**
 *	DTO class for the error body of a failed REST call. It carries the same fields as
 *	ActionExecutionException.
 */
public class ErrorResponseDto {

	private String serviceName;

	private String message;

	private String remediation;

	private String uniqueId;

	/**
	 * Spring's HttpStatus enum, so the value is a fixed status constant, not a raw number.
	 */
	private HttpStatus httpStatus;

	/**
	 * Boxed Integer, so an error code or version that was never set reads as null, not 0.
	 */
	private Integer errorCode;

	private Integer version;

	private List<String> details;

	/**
	 * Element type is not fixed; entries are whatever the setter's caller put in.
	 */
	private List<Object> errors;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRemediation() {
		return remediation;
	}

	public void setRemediation(String remediation) {
		this.remediation = remediation;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public HttpStatus getHttpStatus() {
		return httpStatus;
	}

	public void setHttpStatus(HttpStatus httpStatus) {
		this.httpStatus = httpStatus;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * The list is kept by reference, so ServiceResponseException can append the cause details.
	 */
	public List<String> getDetails() {
		return details;
	}

	/**
	 * The given list itself is kept, so later changes to it appear in this object.
	 */
	public void setDetails(List<String> details) {
		this.details = details;
	}

	public List<Object> getErrors() {
		return errors;
	}

	public void setErrors(List<Object> errors) {
		this.errors = errors;
	}
}
