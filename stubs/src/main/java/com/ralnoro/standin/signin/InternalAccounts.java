package com.ralnoro.standin.signin;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.standin.metadata.MetadataStore;

/**
 * Stand-in for the platform's user service: changes the password of an internal account
 * (name@saspw) on the metadata server stand-in, given the old one (wrong ones lock the account out).
 */
public class InternalAccounts implements UserServiceInterface {

	public static final String INTERNAL_DOMAIN = "@saspw";

	public void resetInternalPassword(String host, String port, String userId, String oldPassword, String newPassword) throws ServiceException {
		OMIServer server = new OMIServer(MetadataStore.getInstance(), null);
		if (!server.getHost().equals(host) || !String.valueOf(server.getPort()).equals(port))
			throw new ServiceException("No metadata server at " + host + ":" + port);
		String name = userId.endsWith(INTERNAL_DOMAIN) ? userId.substring(0, userId.length() - INTERNAL_DOMAIN.length()) : userId;
		server.checkInternalPassword(name, oldPassword);
		server.setInternalPassword(name, newPassword);
	}
}
