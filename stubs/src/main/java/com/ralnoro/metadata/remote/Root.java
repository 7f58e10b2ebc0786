/* Stand-in for the outside metadata object model (see README): the base of the metadata types. Its
 * objects are made by com.ralnoro.standin.metadata.RemoteObjects over the metadata store. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.Map;

public interface Root extends CMetadata {

	String getName() throws RemoteException;

	void setName(String name) throws RemoteException;

	/** The short id of the object's repository. */
	String getRepositoryID() throws RemoteException;

	/** Attaches the object to the store whose new objects its updateMetadataAll writes. */
	void setObjectStore(MdObjectStore store) throws RemoteException;

	/** Writes the new objects of the object's store, and their associations, to the server. */
	void updateMetadataAll() throws MdException, RemoteException;

	void delete() throws MdException, RemoteException;

	String getDesc();

	String getMetadataCreated();

	String getMetadataUpdated();

	/** The object's attributes by name. */
	Map getAttrs();

	/** The ResponsibleParty objects of the object. */
	AssociationList getResponsibleParties(boolean fetch);
}
