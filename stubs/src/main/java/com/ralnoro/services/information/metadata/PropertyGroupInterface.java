/* Stand-in for the outside platform API (see README): metadata repository client, a property group. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface PropertyGroupInterface extends MetadataInterface {

	int getMinimum() throws ServiceException, RemoteException;

	int getMaximum() throws ServiceException, RemoteException;
}
