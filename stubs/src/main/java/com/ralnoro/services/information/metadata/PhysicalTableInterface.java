/* Stand-in for the outside platform API (see README): metadata repository client, a table. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface PhysicalTableInterface extends MetadataInterface {

	/** ColumnInterface objects. */
	List getColumns() throws ServiceException, RemoteException;

	SASLibraryInterface getLibrary() throws ServiceException, RemoteException;

	PhysicalTableAttributes getPhysicalTableAttributes() throws ServiceException, RemoteException;
}
