/* Stand-in for the outside platform API (see README): metadata repository object model, a deployed component (a server). */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface DeployedComponent extends Root {

	String getClassIdentifier() throws RemoteException;

	String getProductName() throws RemoteException;

	AssociationList getDataPackages() throws RemoteException, MdException;

	AssociationList getDataPackages(boolean create) throws RemoteException, MdException;

	AssociationList getSourceConnections() throws RemoteException, MdException;

	AssociationList getProviderConnections() throws RemoteException, MdException;

	AssociationList getServiceTypes() throws RemoteException, MdException;

	Prototype getUsingPrototype() throws RemoteException, MdException;

	void setUsingPrototype(Prototype prototype) throws RemoteException;

	String getVendor() throws RemoteException;

	void setVendor(String vendor, int state) throws RemoteException;

	void setProductName(String name, int state) throws RemoteException;

	void setClassIdentifier(String id, int state) throws RemoteException;
}
