/* Stand-in for the outside platform API (see README): metadata repository client, a software component. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface SoftwareComponentInterface extends MetadataInterface {

	/** Its top folders (FolderInterface). */
	List getSoftwareTrees() throws ServiceException, RemoteException;
}
