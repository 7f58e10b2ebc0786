/* Stand-in for the outside platform API (see README): metadata repository client, a person. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.InternalLoginUserInfo;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface PersonInterface extends MetadataInterface {

	InternalLoginUserInfo getInternalAccountOptions() throws ServiceException, RemoteException;
}
