/* Stand-in for the outside platform API (see README): metadata repository client, a postal address. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface LocationInterface extends MetadataInterface {

	String getLocationType() throws ServiceException, RemoteException;

	void setLocationType(String type) throws ServiceException, RemoteException;

	String getAddress() throws ServiceException, RemoteException;

	void setAddress(String address) throws ServiceException, RemoteException;

	String getCity() throws ServiceException, RemoteException;

	void setCity(String city) throws ServiceException, RemoteException;

	String getArea() throws ServiceException, RemoteException;

	void setArea(String area) throws ServiceException, RemoteException;

	String getPostalCode() throws ServiceException, RemoteException;

	void setPostalCode(String postalCode) throws ServiceException, RemoteException;

	String getCountry() throws ServiceException, RemoteException;

	void setCountry(String country) throws ServiceException, RemoteException;
}
