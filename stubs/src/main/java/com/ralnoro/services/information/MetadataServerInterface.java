/* Stand-in for the outside platform API (see README): metadata repository client, metadata access. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;

public interface MetadataServerInterface {

	/** key: "id/Type" or an id; null when there is no such object. */
	MetadataInterface fetch(String key, boolean refresh) throws ServiceException, RemoteException;

	IdentityInfo getIdentityInfo() throws ServiceException, RemoteException;
}
