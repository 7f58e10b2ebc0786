package com.ralnoro.dp.sasui.common.exception;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpStatus;

/**
 * getMessage is overridden to return only the message field, so the cause's text given to super is
 * never what callers read.
 */
public class ActionExecutionException extends RuntimeException {

	/**
	 * JSON version
	 */
	private static final Integer VERSION = 2;

	/**
	 * JSON version of this object
	 */
	private Integer version;

	/**
	 * a generated unique ID for this error so it can be tracked by server-side logging
	 */
	private String uniqueId;

	/**
	 * app-specific error code, distinct from the HTTP response code.
	 */
	private Integer errorCode;

	/**
	 * HTTP status code
	 */
	private HttpStatus httpStatus;

	/**
	 * similar to a stack trace, but organized as a list of details from most-recent to least-recent
	 */
	private List<String> details;

	/**
	 * a list of distinct errors may produced by the service. e.g. a given action failed, but other actions were successful.
	 * Alternatively, several users may have been added, of which some succeeded and some failed.
	 */
	private List<Object> errors;

	/**
	 * general short message describing the error condition, empty string if none
	 */
	private String message;

	/**
	 * guidance on recovering or avoiding this error, empty string if none
	 */
	private String remediation;

	/**
	 * e must not be null because it is dereferenced. The errors list built from the cause's
	 * message is replaced below, so errors ends up holding only e.getCause(), which may be a null
	 * element.
	 */
	public ActionExecutionException(String message, String remediation, Throwable e) {
		super(e);
		setVersion(VERSION);
		setErrorsFromString(e.getCause() != null ? e.getCause().getLocalizedMessage() : null);
		// details stays null when e has no message.
		setDetailsFromString(e.getLocalizedMessage());
		setErrors(new ArrayList<>());
		getErrors().add(e.getCause());
		// The first three constructors default to CONFLICT (409). Only this constructor fills
		// details and errors, and no constructor sets uniqueId.
		setHttpStatus(HttpStatus.CONFLICT);
		setMessage(message);
		setRemediation(remediation);
	}

	/**
	 * Here e is only passed to super, so it may be null.
	 */
	public ActionExecutionException(String message, Throwable e) {
		super(e);
		setVersion(VERSION);
		setHttpStatus(HttpStatus.CONFLICT);
		setMessage(message);
	}

	public ActionExecutionException(Integer errorCode, String message, Throwable e) {
		super(e);
		setVersion(VERSION);
		setHttpStatus(HttpStatus.CONFLICT);
		setErrorCode(errorCode);
		setMessage(message);
	}

	public ActionExecutionException(HttpStatus httpStatus, Integer errorCode, String message, Throwable e) {
		super(e);
		setVersion(VERSION);
		setHttpStatus(httpStatus);
		setErrorCode(errorCode);
		setMessage(message);
	}

	public ActionExecutionException(HttpStatus httpStatus, Integer errorCode, String message, String remediation, Throwable e) {
		super(e);
		setVersion(VERSION);
		setHttpStatus(httpStatus);
		setErrorCode(errorCode);
		setMessage(message);
		setRemediation(remediation);
	}

	private void setDetailsFromString(String msg) {
		if (msg == null)
			return;
		setDetails(new ArrayList<>());
		getDetails().add(msg);
	}

	private void setErrorsFromString(String msg) {
		if (msg == null)
			return;
		setErrors(new ArrayList<>());
		getErrors().add(msg);
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public HttpStatus getHttpStatus() {
		return httpStatus;
	}

	public void setHttpStatus(HttpStatus httpStatusCode) {
		this.httpStatus = httpStatusCode;
	}

	public List<String> getDetails() {
		return details;
	}

	public void setDetails(List<String> details) {
		this.details = details;
	}

	public List<Object> getErrors() {
		return errors;
	}

	public void setErrors(List<Object> errors) {
		this.errors = errors;
	}

	/**
	 * This returns null when a null message was given, even if the cause has one.
	 */
	@Override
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

	@Override
	public String toString() {
		return "ActionExecutionException{" +
				"version=" + version +
				", uniqueId='" + uniqueId + '\'' +
				", errorCode=" + errorCode +
				", httpStatus=" + httpStatus +
				", details=" + details +
				", errors=" + errors +
				", message='" + message + '\'' +
				", remediation='" + remediation + '\'' +
				'}';
	}
}
