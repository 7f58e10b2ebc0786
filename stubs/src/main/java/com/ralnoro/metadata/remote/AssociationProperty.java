/* Stand-in for the outside platform API (see README): metadata repository object model, a prototype's association property. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface AssociationProperty extends AbstractProperty {

	String getAssociationName() throws RemoteException;

	String getMetadataType() throws RemoteException;

	int getMaximum() throws RemoteException;

	AssociationList getAssociatedPrototypes() throws RemoteException, MdException;

	TextStore getStoredConfiguration() throws RemoteException, MdException;
}
