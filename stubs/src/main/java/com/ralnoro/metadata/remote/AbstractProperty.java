/* Stand-in for the outside platform API (see README): metadata repository object model, a prototype's property. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface AbstractProperty extends PrototypeProperty {

	void setName(String name, int state) throws RemoteException;

	int getIsRequired() throws RemoteException;

	int getIsVisible() throws RemoteException;

	int getIsExpert() throws RemoteException;

	int getIsUpdateable() throws RemoteException;
}
