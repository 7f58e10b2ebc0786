/* Stand-in for the outside platform API (see README): metadata repository object model, a library. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface SASLibrary extends DeployedDataPackage {

	String getLibref() throws RemoteException;

	void setLibref(String libref) throws RemoteException;

	void setLibref(String libref, int state) throws RemoteException;

	String getEngine();

	void setEngine(String engine) throws RemoteException;

	void setEngine(String engine, int state) throws RemoteException;

	int getIsPreassigned() throws RemoteException;

	void setIsPreassigned(int preassigned) throws RemoteException;

	void setPropertySets(AssociationList sets) throws RemoteException;

	SASClientConnection getLibraryConnection() throws RemoteException;

	void setLibraryConnection(SASClientConnection connection) throws RemoteException;

	Login getDefaultLogin() throws RemoteException;

	void setDefaultLogin(Login login) throws RemoteException;

	AssociationList getDefaultLogins() throws RemoteException;

	void setPublicType(String type) throws RemoteException;

	void setUsageVersion(double version) throws RemoteException;
}
