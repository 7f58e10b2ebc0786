/*
 * Unchecked exception that carries an ErrorResponseDto for REST error replies. Instances are made
 * only through the nested Builder: its constructor sets the service name and defaults, fluent
 * setters fill the rest, and build hands the builder to the private constructor. That constructor
 * either keeps a ready-made results DTO or assembles one from the builder's fields, folding in
 * messages from the cause chain through ExceptionUtil.buildCauseDetails.
 */
package com.ralnoro.dp.sasui.common.exception;

import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.dp.sasui.common.dto.ErrorResponseDto;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpStatus;

/**
 *	Carries an ErrorResponseDto for use with REST API.
 */
public class ServiceResponseException extends RuntimeException {

	private ErrorResponseDto results;

	private String serviceName;

	private LogLevel logLevel;

	public ErrorResponseDto getResults(){
		return  results;
	}

	public String getServiceName() {
		return serviceName;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	// Private constructor, only to be used by Builder.
	private ServiceResponseException(Builder builder) {
		this.serviceName = builder.serviceName;
		this.logLevel = builder.logLevel;

		// A supplied results DTO wins outright, so message, details, errors and cause are then not
		// used for the DTO; serviceName and logLevel are still kept on the exception either way.
		if (builder.results != null) {
			this.results = builder.results;
		} else {
			this.results = buildErrorResponseObject(builder.serviceName, builder.httpStatus, builder.errorCode,
					builder.message, builder.remediation, builder.details,
					builder.errors, builder.cause);
		}
	}

	/**
	 * Builder pattern for assembling a ServiceResponseException
	 */
	public static class Builder{

		private String serviceName;
		private HttpStatus httpStatus;
		private ErrorResponseDto results;
		private String message; // message description of exception
		private String remediation; // guidance on recovering from the error
		private List<String> details; // list of detail messages
		private List<Object> errors; // array of error objects
		private Integer errorCode; // application specific error code (distinct from httpStatus)
		private Throwable cause; // underlying exception to be logged or passed to detail
		private LogLevel logLevel;

		/**
		 * @param serviceName: The name of the calling resource/service.
		 */
		public Builder(String serviceName){
			this.serviceName = serviceName;
			// CONFLICT and DEBUG hold unless the caller overrides them through httpStatus or
			// logLevel.
			httpStatus = HttpStatus.CONFLICT;
			logLevel = LogLevel.DEBUG;
		}

		public Builder httpStatus(HttpStatus httpStatus){
			this.httpStatus = httpStatus;
			return this;
		}

		public Builder results(ErrorResponseDto results){
			this.results = results;
			return this;
		}

		public Builder message(String message){
			this.message = message;
			return this;
		}

		public Builder remediation(String remediation){
			this.remediation = remediation;
			return this;
		}

		public Builder details(List<String> details){
			this.details = details;
			return this;
		}

		public Builder errors(List<Object> errors){
			this.errors = errors;
			return this;
		}

		public Builder errorCode(Integer errorCode){
			this.errorCode = errorCode;
			return this;
		}

		public Builder cause(Throwable cause){
			this.cause = cause;
			return this;
		}

		public Builder logLevel(LogLevel logLevel){
			this.logLevel = logLevel;
			return this;
		}

		public ServiceResponseException build(){
			return new ServiceResponseException(this);
		}
	} // end of the Builder

	/**
	 * Returns a one-element list holding msg, or null when msg is null.
	 */
	public ArrayList<String> getDetailsFromString(String msg){
		if(msg == null)
			return null;
		ArrayList<String> details =  new ArrayList<String>();
		details.add(msg);
		return details;
	}

	public static void getErrorsFromString(String msg){
		if(msg == null)
			return;
		ArrayList<String> errors =  new ArrayList<String>();
		errors.add(msg);
	}


	/**
	 *	Internal method for building the DTO object.
	 */
	private ErrorResponseDto buildErrorResponseObject(String serviceName, HttpStatus httpStatus, Integer errorCode,
													  String message, String remediation,
													  List<String> details,
													  List<Object> errors, Throwable cause) {
		ErrorResponseDto dto = new ErrorResponseDto();

		dto.setServiceName(serviceName);

		// Covers a caller passing null to Builder.httpStatus, which would otherwise replace the
		// CONFLICT default.
		if (httpStatus != null) {
			dto.setHttpStatus(httpStatus);
		}else{
			dto.setHttpStatus(HttpStatus.CONFLICT);
		}
		dto.setErrorCode(errorCode);
		dto.setMessage(message);
		dto.setRemediation(remediation);
		dto.setDetails(details);
		dto.setErrors(errors);

		// A cause fills in a missing message, preferring its localized message and falling back to
		// its toString.
		if (cause != null) {
			if (dto.getMessage() == null && cause.getLocalizedMessage() != null)
				dto.setMessage(cause.getLocalizedMessage());

			if (dto.getMessage() == null)
				dto.setMessage(cause.toString());

			java.util.List<String> detailsList = new java.util.ArrayList<String>();
			// Walks at most five levels of the cause chain and skips a message equal to the one
			// added just before it; for example, a wrapper whose message is "x" around a cause
			// whose message is also "x" adds one entry, not two.
			ExceptionUtil.buildCauseDetails(detailsList, cause, 0);
			if (detailsList != null) {
				// Cause messages go after any caller-supplied details; addAll changes the very
				// list given to Builder.details, so that list must accept additions.
				if (dto.getDetails() == null)
					dto.setDetails(detailsList);
				else
					dto.getDetails().addAll(detailsList);
			}
		}
		return dto;
	}
}
