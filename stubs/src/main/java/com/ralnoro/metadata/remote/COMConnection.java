/* Stand-in for the outside metadata object model (see README): a COM connection to a server. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface COMConnection extends Connection {

	String getHostName() throws RemoteException;
}
