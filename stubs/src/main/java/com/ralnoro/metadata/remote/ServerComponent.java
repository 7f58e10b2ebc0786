/* Stand-in for the outside platform API (see README): metadata repository object model, a server component. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface ServerComponent extends SoftwareComponent {

	void setDesc(String desc) throws RemoteException;

	void setClassIdentifier(String classIdentifier) throws RemoteException;

	void setVendor(String vendor) throws RemoteException;

	void setSoftwareVersion(String version) throws RemoteException;

	AssociationList getDataPackages(boolean refresh) throws MdException, RemoteException;

	AssociationList getServiceTypes() throws MdException, RemoteException;

	AssociationList getSourceConnections() throws MdException, RemoteException;
}
