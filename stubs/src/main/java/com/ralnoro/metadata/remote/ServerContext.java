/* Stand-in for the outside platform API (see README): metadata repository object model, a server context. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface ServerContext extends ServerComponent {

	AssociationList getUsingComponents() throws RemoteException;
}
