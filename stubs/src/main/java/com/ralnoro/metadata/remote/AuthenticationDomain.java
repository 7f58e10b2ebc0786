/* Stand-in for the outside platform API (see README): low-level metadata repository client, an authentication domain. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface AuthenticationDomain extends CMetadata {

	/** Its logins (CMetadata). */
	AssociationList getLogins(boolean refresh) throws RemoteException, MdException;
}
