/* Stand-in for the outside platform API (see README): compute (workspace) server client, a connection to the workspace's data. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.resultsetviewing.client.DatabaseConnectionInterface;

public interface DataConnectionServiceInterface extends DatabaseConnectionInterface {
}
