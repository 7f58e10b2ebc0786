/* Stand-in for the outside platform API (see README): metadata repository object model, an authentication domain. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface AuthenticationDomain extends Root {

	AssociationList getLogins() throws RemoteException;

	/** Its logins. */
	AssociationList getLogins(boolean refresh) throws RemoteException, MdException;
}
