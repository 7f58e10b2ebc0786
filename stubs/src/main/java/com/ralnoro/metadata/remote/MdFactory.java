/* Stand-in for the outside platform API (see README): metadata repository object model, the object factory. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdFactory {

	MdOMIUtil getOMIUtil() throws RemoteException;

	Util getUtil() throws RemoteException;

	MdObjectStore createObjectStore() throws RemoteException;

	MdObjectStore createObjectStore(MdStore parent) throws RemoteException;

	MdObjectStore createObjectStore(MdStore parent, String name) throws RemoteException;

	MdObjectStore getStore() throws RemoteException;

	Root createComplexMetadataObject(MdObjectStore store, MdStore parent, String name, String type, String reposId) throws RemoteException;

	Root createComplexMetadataObject(MdObjectStore store, MdStore parent, String name, String type, String reposId, Root owner) throws RemoteException;

	void deleteMetadataObject(Root object) throws RemoteException, MdException;

	/** Deletes the object and the objects the template's associations reach from it. */
	void deleteMetadataObjects(Root object, String template) throws RemoteException, MdException;

	/** The server connection the factory works on. */
	MdOMRConnection getConnection() throws RemoteException;
}
