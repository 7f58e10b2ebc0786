/* Stand-in for the outside platform API (see README): metadata repository client, a resource template. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

public interface OMRPrototype extends PrototypeInterface {
}
