/* Stand-in for the outside platform API (see README): metadata repository client, a table's column. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface ColumnInterface extends MetadataInterface {

	ColumnAttributes getColumnAttributes() throws ServiceException, RemoteException;
}
