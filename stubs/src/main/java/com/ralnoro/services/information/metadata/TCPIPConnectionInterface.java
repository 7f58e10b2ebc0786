/* Stand-in for the outside platform API (see README): metadata repository client, a TCP/IP connection. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

public interface TCPIPConnectionInterface extends ConnectionInterface {
}
