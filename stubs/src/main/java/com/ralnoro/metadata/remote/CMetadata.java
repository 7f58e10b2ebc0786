/* Stand-in for the outside platform API (see README): metadata repository object model, any metadata object. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.Map;

public interface CMetadata {

	String getId() throws RemoteException;

	String getName() throws RemoteException;

	String getCMetadataType() throws RemoteException;

	String getFQID() throws RemoteException;

	Map getAssocsWA() throws RemoteException;
}
