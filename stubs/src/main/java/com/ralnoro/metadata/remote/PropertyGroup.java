/* Stand-in for the outside platform API (see README): metadata repository object model, a prototype's property group. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface PropertyGroup extends Root {

	AssociationList getGroupedProperties() throws RemoteException, MdException;

	AssociationList getSubpropertyGroups() throws RemoteException, MdException;

	AssociationList getCustomizers() throws RemoteException, MdException;

	AssociationList getExtensions() throws RemoteException, MdException;

	PropertyGroup getParentGroup() throws RemoteException;

	int getMinimum() throws RemoteException;

	int getMinimumState() throws RemoteException;

	int getMaximum() throws RemoteException;

	int getMaximumState() throws RemoteException;
}
