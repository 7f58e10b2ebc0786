/* Stand-in for the outside platform API (see README): a user's platform session. */
package com.ralnoro.services.session;

public interface SessionContextInterface {

	void setAttribute(String name, Object value);

	/** "__sas__system__user__": Boolean.TRUE for a system user's session. */
	Object getAttribute(String name);
}
