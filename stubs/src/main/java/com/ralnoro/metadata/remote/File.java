/* Stand-in for the outside platform API (see README): metadata repository object model, a file (a map document, ...). */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface File extends Root {

	String getFileName() throws RemoteException;

	void setFileName(String fileName) throws RemoteException;

	void setFileName(String name, int state) throws RemoteException;

	void setFileExtension(String extension) throws RemoteException;

	String getTextRole() throws RemoteException;

	void setTextRole(String role, int state) throws RemoteException;

	AssociationList getTableCollections() throws MdException, RemoteException;

	AssociationList getTableCollections(boolean refresh) throws MdException, RemoteException;

	AssociationList getDeployedComponents() throws MdException, RemoteException;
}
