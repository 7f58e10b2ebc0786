/* Stand-in for the outside platform API (see README): no content object has the identity. */
package com.ralnoro.svcs.content.framework.client;

public class ObjectNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ObjectNotFoundException(String message) {
		super(message);
	}
}
