/* Stand-in for the outside platform API (see README): metadata repository client, a resource template. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.util.List;
import java.rmi.RemoteException;

public interface PrototypeInterface extends MetadataInterface {

	String getMetadataType() throws ServiceException, RemoteException;

	List getExtensions() throws ServiceException, RemoteException;

	PropertyGroupInterface getPrimaryPropertyGroup() throws ServiceException, RemoteException;
}
