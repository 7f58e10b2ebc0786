/* Stand-in for the outside platform API (see README): metadata repository object model, a repository
 * object (the stand-in serves each through com.ralnoro.standin.metadata.MdObjects). */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.Map;

public interface Root extends CMetadata {

	String getName() throws RemoteException;

	void setName(String name) throws RemoteException;

	String getDesc() throws RemoteException;

	String getFQID() throws RemoteException;

	String getCMetadataType() throws RemoteException;

	/** The short id of the object's repository. */
	String getRepositoryID() throws RemoteException;

	MdObjectStore getObjectStore() throws RemoteException;

	/** The store whose changes updateMetadataAll writes (the stand-in keeps changes at once). */
	void setObjectStore(MdObjectStore store) throws RemoteException;

	AssociationList getProperties() throws RemoteException, MdException;

	AssociationList getPropertySets() throws RemoteException;

	AssociationList getPropertySets(boolean create) throws RemoteException;

	AssociationList getGroups() throws RemoteException;

	AssociationList getTrees() throws RemoteException;

	boolean isNewObject();

	/** Writes the object's changes to the server (the stand-in keeps them at once). */
	void updateMetadataAll() throws RemoteException, MdException;

	void delete() throws RemoteException;

	String getMetadataCreated() throws RemoteException;

	String getMetadataUpdated() throws RemoteException;

	/** The object's attributes by name. */
	Map getAttrs() throws RemoteException;

	/** The ResponsibleParty objects of the object. */
	AssociationList getResponsibleParties(boolean fetch) throws RemoteException;
}
