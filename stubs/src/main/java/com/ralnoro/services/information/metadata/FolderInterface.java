/* Stand-in for the outside platform API (see README): metadata repository client, a folder (Tree). */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface FolderInterface extends MetadataInterface {

	List getItems() throws ServiceException, RemoteException;

	List getSubfolders() throws ServiceException, RemoteException;

	/** The folder's own path. */
	String getPath() throws RemoteException;

	boolean hasDuplicate(String name, String publicType) throws ServiceException, RemoteException;

	PathUrl getPathUrl() throws ServiceException, RemoteException;
}
