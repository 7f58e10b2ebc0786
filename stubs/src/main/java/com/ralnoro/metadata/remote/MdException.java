/* Stand-in for the outside platform API (see README): low-level metadata repository client, its checked exception. */
package com.ralnoro.metadata.remote;

public class MdException extends Exception {

	private static final long serialVersionUID = 1L;

	public MdException(String message) {
		super(message);
	}
}
