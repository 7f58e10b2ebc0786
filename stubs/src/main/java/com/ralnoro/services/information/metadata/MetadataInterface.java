/* Stand-in for the outside platform API (see README): metadata repository client, a metadata object. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

public interface MetadataInterface {

	String getName() throws RemoteException;
}
