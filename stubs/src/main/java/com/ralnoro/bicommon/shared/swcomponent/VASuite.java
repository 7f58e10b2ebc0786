/* Stand-in for the outside platform API (see README): the application suite's view of a user: the application
 * actions of a software component the user is granted, by action identifier. */
package com.ralnoro.bicommon.shared.swcomponent;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.Map;

public class VASuite {

	private final UserContextInterface user;

	public VASuite(UserContextInterface user) {
		this.user = user;
	}

	/** The granted actions of the component, keyed by action identifier; the flags are not read. */
	public Map getGrantedApplicationActions(String softwareComponentName, int flags) throws ServiceException, RemoteException {
		Map<String, ApplicationAuthorization> granted = new LinkedHashMap<String, ApplicationAuthorization>();
		for (ApplicationAuthorization a : user.getGrantedApplicationActions(new String[] { softwareComponentName }).values()) {
			if (a.isGranted())
				granted.put(a.getActionIdentifier(), a);
		}
		return granted;
	}
}
