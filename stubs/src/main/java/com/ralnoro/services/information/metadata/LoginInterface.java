/* Stand-in for the outside platform API (see README): metadata repository client, an account of an identity. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface LoginInterface extends MetadataInterface {

	String getUserId() throws ServiceException, RemoteException;

	void setUserId(String userId) throws ServiceException, RemoteException;

	/** The authentication domain's name. */
	String getDomain() throws ServiceException, RemoteException;

	void setDomain(String domain) throws ServiceException, RemoteException;

	String getPassword() throws ServiceException, RemoteException;

	void setPassword(String password) throws ServiceException, RemoteException;
}
