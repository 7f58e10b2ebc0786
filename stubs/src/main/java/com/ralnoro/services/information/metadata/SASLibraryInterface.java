/* Stand-in for the outside platform API (see README): metadata repository client, a library. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.util.List;
import java.util.Map;
import java.rmi.RemoteException;

public interface SASLibraryInterface extends DeployedDataPackageInterface {

	String getEngine() throws ServiceException, RemoteException;

	String getLibref() throws ServiceException, RemoteException;

	boolean isDBMSLibname() throws ServiceException, RemoteException;

	boolean isPreassigned() throws ServiceException, RemoteException;

	List getUsingPackages() throws ServiceException, RemoteException;

	void addServer(ServerInterface server) throws ServiceException, RemoteException;

	/** The LIBNAME statement that assigns the library. */
	String generateLibref() throws ServiceException, RemoteException;

	/** The LIBNAME statement keyed by the library's libref. */
	Map generateLibrefMap(Object context, boolean a, boolean b, boolean c, Object options) throws ServiceException, RemoteException;
}
