/* Stand-in for the outside platform API (see README): metadata repository client, a property. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

public interface PropertyInterface extends MetadataInterface {
}
