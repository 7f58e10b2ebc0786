/* Stand-in for the outside platform API (see README): the platform services' checked exception. */
package com.ralnoro.services;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	/** The innermost cause of the chain, or this exception when it has none. */
	public Throwable getRootException() {
		Throwable t = this;
		while (t.getCause() != null && t.getCause() != t)
			t = t.getCause();
		return t;
	}
}
