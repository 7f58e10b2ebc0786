/* Stand-in for the outside platform API (see README): a user's platform session. */
package com.ralnoro.services.session;

public interface SessionContextInterface {

	void setAttribute(String name, Object value);

	Object getAttribute(String name);
}
