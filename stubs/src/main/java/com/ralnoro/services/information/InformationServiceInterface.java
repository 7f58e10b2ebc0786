/* Stand-in for the outside platform API (see README): metadata repository client, makes new objects. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;

public interface InformationServiceInterface {

	/** A new object of the public type named name in the repository; update() saves it. */
	MetadataInterface newMetadata(Object parent, String name, RepositoryInterface repository, String publicType) throws ServiceException, RemoteException;
}
