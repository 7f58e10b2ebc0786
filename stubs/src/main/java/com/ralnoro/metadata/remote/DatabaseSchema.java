/* Stand-in for the outside platform API (see README): metadata repository object model, a database schema. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface DatabaseSchema extends DeployedDataPackage {

	void setName(String name) throws RemoteException;

	String getSchemaName() throws RemoteException;

	void setSchemaName(String name) throws RemoteException;
}
