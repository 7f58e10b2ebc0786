/* Stand-in for the outside platform API (see README): compute (workspace) server client, data access: connections to the workspace's data, librefs. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.CreateDataConnection;
import com.ralnoro.svcs.workspace.client.types.UseLibref;

public interface DataServiceInterface {

	DataConnectionServiceInterface createDataConnection(CreateDataConnection request) throws GeneralServiceExceptionHolder;

	/** Fails when the libref is not assigned in the workspace. */
	void useLibref(UseLibref request) throws GeneralServiceExceptionHolder;
}
