/* Stand-in for the outside platform API (see README): metadata server sign-in, asks for a password. */
package com.ralnoro.services.security;

public interface RemotePasswordCallbackInterface {

	String getPrompt();

	void setPassword(char[] password);
}
