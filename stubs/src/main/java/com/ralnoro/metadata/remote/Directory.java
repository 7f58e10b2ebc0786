/* Stand-in for the outside platform API (see README): metadata repository object model, a directory. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Directory extends DeployedDataPackage {

	String getDirectoryName() throws RemoteException;

	void setDirectoryName(String name) throws RemoteException;

	void setDirectoryRole(String role) throws RemoteException;

	void setUsageVersion(double version) throws RemoteException;

	AssociationList getUsedByPackages() throws RemoteException;

	AssociationList getFiles() throws RemoteException;
}
