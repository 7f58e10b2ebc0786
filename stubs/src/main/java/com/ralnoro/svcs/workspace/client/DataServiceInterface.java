/* Stand-in for the outside platform API (see README): compute (workspace) server client, which gives connections to the workspace's data. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.CreateDataConnection;

public interface DataServiceInterface {

	DataConnectionServiceInterface createDataConnection(CreateDataConnection request) throws GeneralServiceExceptionHolder;
}
