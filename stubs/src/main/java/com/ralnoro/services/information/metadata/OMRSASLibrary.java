/* Stand-in for the outside platform API (see README): metadata repository client, a library. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

public interface OMRSASLibrary extends SASLibraryInterface {
}
