/* Stand-in for the outside platform API (see README): metadata server sign-in, names the authentication domain. */
package com.ralnoro.services.security;

public interface RemoteDomainCallbackInterface {

	String getDomain();
}
