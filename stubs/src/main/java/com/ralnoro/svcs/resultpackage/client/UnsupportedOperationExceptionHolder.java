/* Stand-in for the outside platform API (see README): result package service, a checked exception. */
package com.ralnoro.svcs.resultpackage.client;

public class UnsupportedOperationExceptionHolder extends Exception {

	private static final long serialVersionUID = 1L;

	public UnsupportedOperationExceptionHolder(String message) {
		super(message);
	}
}
