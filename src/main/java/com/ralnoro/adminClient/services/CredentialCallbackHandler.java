package com.ralnoro.adminClient.services;

import com.ralnoro.services.security.RemoteCallbackHandler;
import com.ralnoro.services.security.RemoteDomainCallbackInterface;
import com.ralnoro.services.security.RemoteNameCallbackInterface;
import com.ralnoro.services.security.RemotePasswordCallbackInterface;
import com.ralnoro.workspace.WAdminResource;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Remote callback handler that collects the name prompt, password prompt
 * and authentication domain from the presented callbacks and reports
 * them to the caller as missing credentials.
 */
public class CredentialCallbackHandler implements RemoteCallbackHandler 
{
	private static final WAdminResource bundle = WAdminResource.getBundle(CredentialCallbackHandler.class);
	/** Handles remote callbacks by reporting the required credentials.
	 * @param callbacks name, password and domain callbacks
	 * @throws UnsupportedCallbackException for any other callback type
	 * @throws MissingCredentialsException always, carrying the domain and prompts
	 * @see com.ralnoro.services.security.RemoteCallbackHandler#handle(javax.security.auth.callback.Callback[])
	 */
	public void handle(Callback[] callbacks) throws UnsupportedCallbackException, RemoteException, IOException
	{
		RemoteNameCallbackInterface rnCallback = null;
		RemotePasswordCallbackInterface rpCallback = null;
		RemoteDomainCallbackInterface dmCallback = null;
		String namePrompt = null, passPrompt = null, domain = null;
		// If a callback type appears more than once, the last one's value wins. Any other callback
		// type aborts at once with UnsupportedCallbackException, before the credential exception
		// is built.
		for (int cbIndex = 0; cbIndex < callbacks.length; ++cbIndex)
		{
			Callback callback = callbacks[cbIndex];			
			if (callback instanceof RemoteNameCallbackInterface)
			{
				rnCallback = (RemoteNameCallbackInterface)callback;
				namePrompt = rnCallback.getPrompt();
			}
			else if (callback instanceof RemotePasswordCallbackInterface)
			{
				rpCallback = (RemotePasswordCallbackInterface)callback;
				passPrompt = rpCallback.getPrompt();
			} 
			else if ( callback instanceof RemoteDomainCallbackInterface )
			{
				dmCallback = (RemoteDomainCallbackInterface)callback;
				domain = dmCallback.getDomain();
			}
			else
			{
				throw new UnsupportedCallbackException(callback, "Unrecognized Callback!");
			}
		}
	
		//Report the domain and prompts so the caller can ask the user for credentials.
		String credentialMessage = bundle.getString("CredentialCallbackHandler.MissingCredentials.txt");
		// No callback is ever filled in; the handler always ends by throwing. Domain and prompts
		// stay null when their callback was not presented.
		MissingCredentialsException ex = new MissingCredentialsException( credentialMessage );
		ex.setAuthDomain(domain);
		ex.setUsernamePrompt(namePrompt);
		ex.setPasswordPrompt(passPrompt);

		throw ex;
		
	}
		
}
