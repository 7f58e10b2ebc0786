/* Stand-in for the outside platform API (see README): metadata repository client, a child (transaction) server. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;

public interface ChildServerInterface extends ServerInterface {

	MetadataInterface fetch(String key) throws ServiceException, RemoteException;

	/** A new object of the type in the repository (its long or short id), kept until rollback. */
	MetadataInterface newMetadata(String reposId, String name, String type) throws ServiceException, RemoteException;

	/** Drops the changes made in the transaction that no commit or update kept. */
	void rollback() throws ServiceException, RemoteException;
}
