/* Stand-in for the outside platform API (see README): metadata repository client, a connection. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface ConnectionInterface extends MetadataInterface {

	String getApplicationProtocol() throws ServiceException, RemoteException;
}
