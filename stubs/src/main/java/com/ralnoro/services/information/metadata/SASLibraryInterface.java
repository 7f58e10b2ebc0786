/* Stand-in for the outside platform API (see README): metadata repository client, a library. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface SASLibraryInterface extends MetadataInterface {

	String getLibref() throws ServiceException, RemoteException;

	String getEngine() throws ServiceException, RemoteException;

	/** The packages the library reads: OMRDirectory or OMRDatabaseSchema objects. */
	List getUsingPackages() throws ServiceException, RemoteException;

	/** The library as an object of the metadata object model (com.ralnoro.metadata.remote.SASLibrary). */
	Object getRepositoryEntity() throws ServiceException, RemoteException;

	/** OMRLogicalServer objects: the workspace servers of the contexts the library is assigned to. */
	List getWorkspaceServers() throws ServiceException, RemoteException;

	/** The library's own path; the argument is not read. */
	String getPath(String root) throws RemoteException;
}
