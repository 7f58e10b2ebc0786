/* Stand-in for the outside platform API (see README): metadata repository client, a client connection. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface SASClientConnectionInterface extends ConnectionInterface {

	int getPort() throws ServiceException, RemoteException;

	String getRemoteAddress() throws ServiceException, RemoteException;
}
