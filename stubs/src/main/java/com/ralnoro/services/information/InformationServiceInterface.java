/* Stand-in for the outside platform API (see README): metadata repository client, the information service. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;

public interface InformationServiceInterface {

	MetadataInterface newMetadata(Object context, String name, RepositoryInterface repository, String type) throws ServiceException, RemoteException;
}
