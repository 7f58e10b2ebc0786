/* Stand-in for the outside platform API (see README): metadata repository client, a server (deployed component). */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.util.List;
import java.rmi.RemoteException;

public interface ServerInterface extends MetadataInterface {

	String getType() throws ServiceException, RemoteException;

	String getClassIdentifier() throws ServiceException, RemoteException;

	List getDependentComponents() throws ServiceException, RemoteException;

	List getSourceConnections() throws ServiceException, RemoteException;

	void addSourceConnection(ConnectionInterface connection) throws ServiceException, RemoteException;
}
