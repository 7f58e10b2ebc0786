/* Stand-in for the outside platform API (see README): metadata repository client, a deployed data package. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

public interface DeployedDataPackageInterface extends MetadataInterface {
}
