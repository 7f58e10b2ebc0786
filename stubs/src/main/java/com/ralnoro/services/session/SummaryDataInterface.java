/* Stand-in for the outside platform API (see README): a signed-in session as the session service lists it. */
package com.ralnoro.services.session;

import java.rmi.RemoteException;
import java.util.List;

public interface SummaryDataInterface {

	/** The user context's unique id. */
	String getUniqueId() throws RemoteException;

	String getSessionContextUniqueId() throws RemoteException;

	String getUsername() throws RemoteException;

	List getEmailAddresses() throws RemoteException;

	/** Milliseconds since the epoch. */
	long getLoginTime() throws RemoteException;
}
