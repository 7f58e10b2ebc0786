/* Stand-in for the outside platform API (see README): asks for the user name of a sign-in. */
package com.ralnoro.services.security;

import javax.security.auth.callback.Callback;

public interface RemoteNameCallbackInterface extends Callback {

	String getPrompt();

	void setName(String name);
}
