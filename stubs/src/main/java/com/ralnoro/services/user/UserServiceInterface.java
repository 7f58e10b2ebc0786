/* Stand-in for the outside platform API (see README): the platform's user service. */
package com.ralnoro.services.user;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface UserServiceInterface {

	/** Changes the password of the internal account (name@saspw) on the metadata server at host and port. */
	void resetInternalPassword(String host, String port, String userId, String oldPassword, String newPassword) throws ServiceException, RemoteException;
}
