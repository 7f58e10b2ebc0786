/* Stand-in for the outside platform API (see README): metadata repository client, a server component. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.util.List;
import java.rmi.RemoteException;

public interface ServerComponentInterface extends ServerInterface {

	List getDataPackages() throws ServiceException, RemoteException;
}
