/* Stand-in for the outside platform API (see README): metadata repository client, a metadata object (the stand-in serves each through com.ralnoro.standin.metadata.MdObjects). */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface MetadataInterface {

	String getName() throws RemoteException;

	void setName(String name) throws ServiceException, RemoteException;

	String getDescription() throws ServiceException, RemoteException;

	void setDescription(String description) throws ServiceException, RemoteException;

	/** The object's 17-character id. */
	String getIdentifier() throws ServiceException, RemoteException;

	/** The typed id, "id/Type". */
	String getReposKey() throws ServiceException, RemoteException;

	/** The id of the object's repository. */
	String getReposId() throws ServiceException, RemoteException;

	/** The object in the repository object model. */
	Root getRepositoryEntity() throws RemoteException;

	PrototypeInterface getUsingPrototype() throws ServiceException, RemoteException;

	void setUsingPrototype(PrototypeInterface prototype) throws ServiceException, RemoteException;

	/** Writes the changes made through the object's server into the repository. */
	void update() throws ServiceException, RemoteException;
}
