/* Stand-in for the outside platform API (see README): metadata repository client, a folder. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface FolderInterface extends MetadataInterface {

	boolean hasDuplicate(String name, String publicType) throws ServiceException, RemoteException;

	PathUrl getPathUrl() throws ServiceException, RemoteException;
}
