/* Stand-in for the outside platform API (see README): metadata repository client, metadata access. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;
import java.util.List;

public interface MetadataServerInterface {

	/** key: "id/Type" or an id; null when there is no such object. */
	MetadataInterface fetch(String key, boolean refresh) throws ServiceException, RemoteException;

	List search(Filter filter) throws ServiceException, RemoteException;
}
