/* Stand-in for the outside metadata object model (see README): a property. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Property extends Root {

	void setPropertyName(String propertyName) throws RemoteException;

	void setOwningType(PropertyType type) throws MdException, RemoteException;
}
