/* Stand-in for the outside platform API (see README): metadata repository client, a person's internal account. */
package com.ralnoro.services.information;

import java.rmi.RemoteException;

public interface InternalLoginUserInfo {

	boolean hasInternalLogin() throws RemoteException;
}
