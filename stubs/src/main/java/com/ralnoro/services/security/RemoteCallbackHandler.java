/* Stand-in for the outside platform API (see README): asked by the platform for what a sign-in to a server needs. */
package com.ralnoro.services.security;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

public interface RemoteCallbackHandler {

	void handle(Callback[] callbacks) throws UnsupportedCallbackException, RemoteException, IOException;
}
