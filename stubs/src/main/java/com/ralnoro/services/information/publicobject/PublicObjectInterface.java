/* Stand-in for the outside platform API (see README): metadata repository client, an object of a public type. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface PublicObjectInterface {

	/** The object's id. */
	String getIdentifier() throws ServiceException, RemoteException;

	String getName() throws RemoteException;

	/** The processor of the interface named, or null; DetailsProcessorInterface is served. */
	Object getProcessorInterface(String interfaceName) throws RemoteException;

	/** "SBIP://METASERVER" and the object's path. */
	Object getObjectURI() throws RemoteException;

	TypeDescriptor getTypeDescriptor() throws ServiceException, RemoteException;
}
