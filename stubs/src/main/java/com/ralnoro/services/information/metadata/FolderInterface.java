/* Stand-in for the outside platform API (see README): metadata repository client, a folder. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import java.util.List;

public interface FolderInterface extends MetadataInterface {

	/** The objects in the folder that are not folders (MetadataInterface); a new list each call. */
	List getItems() throws RemoteException;

	/** The folders in the folder (FolderInterface); a new list each call. */
	List getSubfolders() throws RemoteException;

	/** The folder's own path. */
	String getPath() throws RemoteException;
}
