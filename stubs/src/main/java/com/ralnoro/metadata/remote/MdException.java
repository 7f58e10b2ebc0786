/* Stand-in for the outside platform API (see README): metadata repository object model, a failed repository request. */
package com.ralnoro.metadata.remote;

public class MdException extends Exception {

	public MdException(String message) {
		super(message);
	}

	public MdException(String message, Throwable cause) {
		super(message, cause);
	}
}
