/* Stand-in for the outside platform API (see README): metadata repository client, a directory. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface OMRDirectory extends DirectoryInterface {

	String getAbsolutePath() throws ServiceException, RemoteException;

	String getFilePath() throws ServiceException, RemoteException;

	/** The names of the files in the directory. */
	List getFiles() throws ServiceException, RemoteException;
}
