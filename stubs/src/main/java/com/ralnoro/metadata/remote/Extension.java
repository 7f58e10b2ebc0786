/* Stand-in for the outside platform API (see README): metadata repository object model, a name/value extension. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Extension extends Root {

	String getValue() throws RemoteException;
}
