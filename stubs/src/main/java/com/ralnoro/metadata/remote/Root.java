/* Stand-in for the outside platform API (see README): metadata repository object model, a repository object (the stand-in serves each through com.ralnoro.standin.metadata.MdObjects). */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Root extends CMetadata {

	String getName() throws RemoteException;

	String getDesc() throws RemoteException;

	String getFQID() throws RemoteException;

	String getCMetadataType() throws RemoteException;

	String getRepositoryID() throws RemoteException;

	MdObjectStore getObjectStore() throws RemoteException;

	AssociationList getProperties() throws RemoteException, MdException;

	AssociationList getPropertySets() throws RemoteException;

	AssociationList getPropertySets(boolean create) throws RemoteException;

	AssociationList getGroups() throws RemoteException;

	AssociationList getTrees() throws RemoteException;

	boolean isNewObject();

	void updateMetadataAll() throws RemoteException, MdException;

	void delete() throws RemoteException;
}
