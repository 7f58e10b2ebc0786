/* Stand-in for the outside platform API (see README): the platform's session service. */
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.List;

public interface SessionServiceInterface {

	/** The session of the id, or null; asked in the given user's name. */
	SessionContextInterface getSessionContext(UserContextInterface user, String sessionId) throws RemoteException;

	/** A SummaryDataInterface for each signed-in session; asked in the given user's name. */
	List getSummaryData(UserContextInterface user) throws RemoteException;
}
