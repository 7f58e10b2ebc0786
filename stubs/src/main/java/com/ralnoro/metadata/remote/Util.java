/* Stand-in for the outside platform API (see README): metadata repository object model, the factory's XML helper. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

import org.w3c.dom.Node;

public interface Util {

	String createStringForNode(Node node) throws RemoteException;
}
