/* Stand-in for the outside platform API (see README): asks for the password of a sign-in. */
package com.ralnoro.services.security;

import javax.security.auth.callback.Callback;

public interface RemotePasswordCallbackInterface extends Callback {

	String getPrompt();

	void setPassword(char[] password);
}
