/* Stand-in for the outside platform API (see README): metadata server sign-in. */
package com.ralnoro.services.security;

public interface RemoteCallbackHandler {
}
