/* Stand-in for the outside platform API (see README): metadata repository object model, an object store of the client. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;
import java.util.Map;

public interface MdObjectStore extends MdStore {

	MdFactory getFactory() throws RemoteException;

	void dispose() throws RemoteException;

	Vector getChangeList() throws RemoteException;

	List getChangedObjects() throws RemoteException;

	Map getDeletedObjects() throws RemoteException;

	void removeObjectFromStore(Root object, String template) throws RemoteException;

	void removeObjectsFromStore(List objects) throws RemoteException;

	void setIsObjectCopiedFromParentOnCreation(boolean copied) throws RemoteException;
}
