/* Stand-in for the outside platform API (see README): metadata object model, a library. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface SASLibrary {

	String getLibref() throws RemoteException;

	String getEngine() throws RemoteException;

	/** "NAME=value" connection options of the library, in order. */
	java.util.List<String> getOptions() throws RemoteException;
}
