/* Stand-in for the outside platform API (see README): metadata repository client, a server. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface OMRServerComponent extends ServerComponentInterface {

	int getTcpPort() throws ServiceException, RemoteException;

	String getMachine() throws ServiceException, RemoteException;
}
