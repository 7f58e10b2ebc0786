/* Stand-in for the outside platform API (see README): metadata repository object model, a transformation. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Transformation extends Root {

	String getTransformRole() throws RemoteException;
}
