/* Stand-in for the outside platform API (see README): metadata repository client, a metadata object. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface MetadataInterface extends PublicObjectInterface {

	String getName() throws RemoteException;

	String getDescription() throws RemoteException;

	/** The object's id, "RRRRRRRR.OOOOOOOO". */
	String getReposId() throws RemoteException;

	/** The names of the object's keywords (String). */
	List getKeywords() throws RemoteException;

	/** The object's prompt groups (OMRPromptGroup). */
	List getPrompts() throws RemoteException;

	/** The path of the folder holding the object, or null; the argument is not read. */
	String getParentPath(String root) throws RemoteException;

	/** The object in the metadata object model (com.ralnoro.metadata.remote.Root). */
	Object getRepositoryEntity() throws RemoteException;

	Date getCreateDate() throws RemoteException;

	Date getModifyDate() throws RemoteException;
}
