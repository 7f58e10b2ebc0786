/* Stand-in for the outside platform API (see README): metadata repository client, a server context. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

public interface ServerContextInterface extends ServerInterface {
}
