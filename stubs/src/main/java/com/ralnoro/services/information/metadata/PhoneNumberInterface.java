/* Stand-in for the outside platform API (see README): metadata repository client, a phone number. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface PhoneNumberInterface extends MetadataInterface {

	String getNumber() throws ServiceException, RemoteException;

	void setNumber(String number) throws ServiceException, RemoteException;

	String getPhoneType() throws ServiceException, RemoteException;

	void setPhoneType(String type) throws ServiceException, RemoteException;
}
