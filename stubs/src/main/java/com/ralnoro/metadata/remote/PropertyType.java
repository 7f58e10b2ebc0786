/* Stand-in for the outside platform API (see README): metadata repository object model, a property's type. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface PropertyType extends Root {

	void setName(String name, int state) throws RemoteException;

	int getSQLType() throws RemoteException;

	void setSQLType(int type) throws RemoteException;

	void setSQLType(int type, int state) throws RemoteException;

	void setSQLType(String type, int state) throws RemoteException;

	TextStore getStoredConfiguration() throws RemoteException, MdException;

	void setStoredConfiguration(TextStore text) throws RemoteException;
}
