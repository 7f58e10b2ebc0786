/* Stand-in for the outside metadata object model (see README): a column. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Column extends Root {

	AssociationList getProperties() throws MdException, RemoteException;
}
