/* Stand-in for the outside platform API (see README): metadata repository object model, a resource template. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Prototype extends Root {

	String getMetadataType() throws RemoteException;

	AssociationList getAssociations() throws RemoteException, MdException;

	AssociationList getExtensions() throws RemoteException, MdException;

	AssociationList getExtensions(boolean create) throws RemoteException, MdException;

	AssociationList getPrototypeProperties() throws RemoteException, MdException;
}
