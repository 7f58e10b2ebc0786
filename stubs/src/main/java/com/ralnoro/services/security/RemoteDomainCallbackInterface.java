/* Stand-in for the outside platform API (see README): names the authentication domain of a sign-in. */
package com.ralnoro.services.security;

import javax.security.auth.callback.Callback;

public interface RemoteDomainCallbackInterface extends Callback {

	String getDomain();
}
