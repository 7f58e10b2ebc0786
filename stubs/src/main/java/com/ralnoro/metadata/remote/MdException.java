/* Stand-in for the outside platform API (see README): low-level metadata repository client, its checked exception. */
package com.ralnoro.metadata.remote;

public class MdException extends Exception {

	public MdException(String message) {
		super(message);
	}

	public MdException(String message, Throwable cause) {
		super(message, cause);
	}
}
