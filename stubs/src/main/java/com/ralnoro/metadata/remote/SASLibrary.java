/* Stand-in for the outside platform API (see README): metadata repository object model, a library. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface SASLibrary {

	String getLibref() throws RemoteException;

	String getEngine();
}
