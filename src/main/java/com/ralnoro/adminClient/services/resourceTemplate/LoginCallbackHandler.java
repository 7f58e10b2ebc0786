package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.adminClient.services.MissingCredentialsException;
import com.ralnoro.services.security.RemoteCallbackHandler;
import com.ralnoro.services.security.RemoteDomainCallbackInterface;
import com.ralnoro.services.security.RemoteNameCallbackInterface;
import com.ralnoro.services.security.RemotePasswordCallbackInterface;
import com.ralnoro.workspace.WAdminResource;

import java.rmi.RemoteException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * This callback provides the authentication information for a remote login
 * based on metadata server credentials.
 */
public class LoginCallbackHandler implements RemoteCallbackHandler
{
	private String	m_strHostName;	    // metadata server name
	private String	m_strUserName;	    // metadata server authentication user name
	private String	m_strPassword;	    // metadata server authentication password
    
    private static final WAdminResource bundle = WAdminResource.getBundle(LoginCallbackHandler.class);

	/**
	 * RemoteCallbackHandler interface method
	 * @param callbacks array of language-specific Callback class objects
	 * @exception javax.security.auth.callback.UnsupportedCallbackException
	 * @exception java.rmi.RemoteException
	 */
	public void handle(Callback[] callbacks)
		throws UnsupportedCallbackException, RemoteException
	{
		RemoteNameCallbackInterface rnCallback	= null;
		RemotePasswordCallbackInterface	rpCallback	= null;
		RemoteDomainCallbackInterface dmCallback = null;
		String namePrompt = null;
		String passPrompt = null;
		String domain = null;

		//
		// Determine the type of each Callback and collect its prompt or domain
		//
		for (int cbIndex=0; cbIndex<callbacks.length; cbIndex++)
		{
			Callback callback = callbacks[cbIndex];

			// Only name, password and domain callbacks are accepted. Any other type throws before
			// credentials are checked.
			if (callback instanceof RemoteNameCallbackInterface)
			{
				rnCallback	= (RemoteNameCallbackInterface) callback;
				namePrompt = rnCallback.getPrompt();
			}
			else if (callback instanceof RemotePasswordCallbackInterface)
			{
				rpCallback	= (RemotePasswordCallbackInterface) callback;
				passPrompt = rpCallback.getPrompt();
			}
			else if (callback instanceof RemoteDomainCallbackInterface)
			{
				dmCallback	= (RemoteDomainCallbackInterface) callback;
				domain = dmCallback.getDomain();
			}
			else
			{
				throw new UnsupportedCallbackException(callback, "Unrecognized Callback!");
			}
		}

		// A missing user name or password raises MissingCredentialsException. It carries the
		// domain and name prompt collected above and the host name set on this handler.
		if ((LibraryUtil.isStringEmpty(m_strUserName)) || (LibraryUtil.isStringEmpty(m_strPassword)))
		{
			String credentialMessage = bundle.getString("CredentialCallbackHandler.MissingCredentials.txt");
			MissingCredentialsException ex = new MissingCredentialsException(credentialMessage);
			ex.setAuthDomain(domain);
			ex.setUsernamePrompt(namePrompt);
			ex.setPasswordPrompt(m_strHostName);
			throw ex;
		}

		if ((rnCallback != null) && (rnCallback.getPrompt() != null) &&
		(rnCallback.getPrompt().length() > 0))
		{
			rnCallback.getPrompt();
		}
		
		if ( (rpCallback != null) && (rpCallback.getPrompt() != null) &&
		(rpCallback.getPrompt().length() > 0))
		{
			rpCallback.getPrompt();
		}

		// Credentials are filled in only when both a name and a password callback were supplied.
		if ((rnCallback != null) && (rpCallback != null))
		{
			rnCallback.setName(m_strUserName);
			rpCallback.setPassword(m_strPassword.toCharArray());
		}
	}

	/**
	 * @param name - Host name
	 */
	public void setHostName(String name)
	{
		m_strHostName = name;
	}

	/**
	 * @param prompt - the user name
	 */
	public void setUserNamePrompt(String prompt)
	{
		m_strUserName = prompt;
		
	}

	/**
	 * @param prompt - the password
	 */
	public void setPasswordPrompt(String prompt)
	{
		m_strPassword = prompt;
	}
}
