/* Stand-in for the outside metadata object model (see README): a file, here a map document. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface File extends Root {

	String getFileName() throws RemoteException;

	void setFileName(String fileName) throws RemoteException;

	void setFileExtension(String extension) throws RemoteException;

	AssociationList getTableCollections() throws MdException, RemoteException;

	AssociationList getTableCollections(boolean refresh) throws MdException, RemoteException;

	AssociationList getDeployedComponents() throws MdException, RemoteException;
}
