/* Stand-in for the outside platform API (see README): metadata repository object model, a prototype's attribute property. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface AttributeProperty extends AbstractProperty {

	String getPropertyName() throws RemoteException;

	String getDefaultValue() throws RemoteException;

	PropertyType getOwningType() throws RemoteException, MdException;
}
