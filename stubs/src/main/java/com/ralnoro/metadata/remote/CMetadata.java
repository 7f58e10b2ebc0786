/* Stand-in for the outside platform API (see README): low-level metadata repository client, an object. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface CMetadata {

	String getCMetadataType() throws RemoteException;

	String getFQID() throws RemoteException;

	String getId() throws RemoteException;
}
