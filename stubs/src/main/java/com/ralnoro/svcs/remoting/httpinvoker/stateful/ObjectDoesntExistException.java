/* Stand-in for the outside platform API (see README): a call on a remote object that is gone. */
package com.ralnoro.svcs.remoting.httpinvoker.stateful;

public class ObjectDoesntExistException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ObjectDoesntExistException(String message) {
		super(message);
	}
}
