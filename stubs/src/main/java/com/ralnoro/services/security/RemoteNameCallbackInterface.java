/* Stand-in for the outside platform API (see README): metadata server sign-in, asks for a user name. */
package com.ralnoro.services.security;

public interface RemoteNameCallbackInterface {

	String getPrompt();

	void setName(String name);
}
