/* Stand-in for the outside metadata object model (see README): a collection of tables. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface TableCollection extends Root {

	AssociationList getColumns() throws MdException, RemoteException;
}
