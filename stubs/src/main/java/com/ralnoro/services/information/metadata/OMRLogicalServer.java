/* Stand-in for the outside platform API (see README): metadata repository client, a logical server. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface OMRLogicalServer extends ServerComponentInterface {

	/** OMRServerComponent objects. */
	List getServers() throws ServiceException, RemoteException;
}
