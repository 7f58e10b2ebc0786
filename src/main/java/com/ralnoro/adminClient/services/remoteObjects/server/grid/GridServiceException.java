/*
 * Unchecked exception for grid service failures, carrying a message and an integer reason code.
 */
package com.ralnoro.adminClient.services.remoteObjects.server.grid;

import com.ralnoro.adminClient.services.MissingCredentialsException;

/**
 * Exception raised by grid service operations, carrying a reason code.
 */
public class GridServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields stay at their defaults with the no-argument constructor, so the reason is 0 and
	 * printError prints "null".
	 */
	private int exceptionReason = 0;
	private String message = null;
	
	
	public GridServiceException() {
		super();
	}
	
	public GridServiceException(String message, int reason) {
		super(message);
		this.message = message;
		this.exceptionReason = reason;
	}	
	
	public void printError() {
		System.out.println(message);
	}
	
	public int getExceptionReason() {
		return this.exceptionReason;
	}
	
	public String getExceptionMessage() {
		return this.message;
	}
	
    /**
     * Always throws rather than returning: the thrown MissingCredentialsException carries the
     * given authentication domain and the user-id and password prompts.
     */
    public static void throwMissingCredentialsException(String authDomain, String userIdPrompt, String passwordPrompt, String message) {
		MissingCredentialsException ex = new MissingCredentialsException(message);
		ex.setAuthDomain(authDomain);
		ex.setUsernamePrompt(userIdPrompt);
		ex.setPasswordPrompt(passwordPrompt);
		
		throw ex;
	} 

}
