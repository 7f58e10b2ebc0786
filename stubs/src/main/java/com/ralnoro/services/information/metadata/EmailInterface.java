/* Stand-in for the outside platform API (see README): metadata repository client, an email address. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface EmailInterface extends MetadataInterface {

	String getAddress() throws ServiceException, RemoteException;

	void setAddress(String address) throws ServiceException, RemoteException;

	String getEmailType() throws ServiceException, RemoteException;

	void setEmailType(String type) throws ServiceException, RemoteException;
}
