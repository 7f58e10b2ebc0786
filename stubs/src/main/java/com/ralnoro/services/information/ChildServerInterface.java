/* Stand-in for the outside platform API (see README): metadata repository client, a child transaction. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;
import java.util.List;

public interface ChildServerInterface {

	MetadataInterface fetch(String key) throws ServiceException, RemoteException;

	/** Drops the changes made in the transaction that no commit or update kept. */
	void rollback() throws ServiceException, RemoteException;

	List search(Filter filter) throws ServiceException, RemoteException;
}
