/* Stand-in for the outside platform API (see README): metadata repository client, a group or role. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface IdentityGroupInterface extends IdentityInterface {

	void addIdentity(IdentityInterface identity) throws ServiceException, RemoteException;

	void removeIdentity(IdentityInterface identity) throws ServiceException, RemoteException;

	List getMembers() throws ServiceException, RemoteException;
}
