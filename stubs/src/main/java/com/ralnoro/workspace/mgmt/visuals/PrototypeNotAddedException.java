/* Stand-in for the outside platform API (see README): desktop console client library, a template that could not be added. */
package com.ralnoro.workspace.mgmt.visuals;

public class PrototypeNotAddedException extends Exception {

	public PrototypeNotAddedException(Throwable cause) {
		super(cause);
	}
}
