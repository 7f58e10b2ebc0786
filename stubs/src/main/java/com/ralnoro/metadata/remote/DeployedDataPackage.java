/* Stand-in for the outside platform API (see README): metadata repository object model, a deployed data package. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface DeployedDataPackage extends Root {

	AssociationList getDeployedComponents() throws RemoteException, MdException;

	AssociationList getUsingPackages() throws RemoteException, MdException;

	Prototype getUsingPrototype() throws RemoteException, MdException;

	void setUsingPrototype(Prototype prototype) throws RemoteException;
}
