/* Stand-in for the outside platform API (see README): metadata repository client, a user. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.InternalLoginUserInfo;

import java.rmi.RemoteException;
import java.util.List;

public interface PersonInterface extends IdentityInterface {

	String getTitle() throws ServiceException, RemoteException;

	void setTitle(String title) throws ServiceException, RemoteException;

	List getEmails() throws ServiceException, RemoteException;

	List getPhoneNumbers() throws ServiceException, RemoteException;

	List getLocations() throws ServiceException, RemoteException;

	void addEmail(EmailInterface email) throws ServiceException, RemoteException;

	void removeEmail(EmailInterface email) throws ServiceException, RemoteException;

	void addPhoneNumber(PhoneNumberInterface phone) throws ServiceException, RemoteException;

	void removePhoneNumber(PhoneNumberInterface phone) throws ServiceException, RemoteException;

	void addLocation(LocationInterface location) throws ServiceException, RemoteException;

	void removeLocation(LocationInterface location) throws ServiceException, RemoteException;

	InternalLoginUserInfo getInternalAccountOptions() throws ServiceException, RemoteException;
}
