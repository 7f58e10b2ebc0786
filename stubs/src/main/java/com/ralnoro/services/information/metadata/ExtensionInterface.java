/* Stand-in for the outside platform API (see README): metadata repository client, an extension. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface ExtensionInterface extends MetadataInterface {

	String getValue() throws ServiceException, RemoteException;
}
