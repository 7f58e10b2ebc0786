/* Stand-in for the outside platform API (see README): metadata repository client, a library. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface SASLibraryInterface extends DeployedDataPackageInterface {

	String getLibref() throws ServiceException, RemoteException;

	String getEngine() throws ServiceException, RemoteException;

	boolean isDBMSLibname() throws ServiceException, RemoteException;

	boolean isPreassigned() throws ServiceException, RemoteException;

	/** The packages the library reads: OMRDirectory or OMRDatabaseSchema objects. */
	List getUsingPackages() throws ServiceException, RemoteException;

	void addServer(ServerInterface server) throws ServiceException, RemoteException;

	/** OMRLogicalServer objects: the workspace servers of the contexts the library is assigned to. */
	List getWorkspaceServers() throws ServiceException, RemoteException;

	/** The library's own path; the argument is not read. */
	String getPath(String root) throws RemoteException;

	/** The LIBNAME statement that assigns the library. */
	String generateLibref() throws ServiceException, RemoteException;

	/** The LIBNAME statement keyed by the library's libref. */
	Map generateLibrefMap(Object context, boolean a, boolean b, boolean c, Object options) throws ServiceException, RemoteException;
}
