/* Stand-in for the outside platform API (see README): compute (workspace) server client, data access. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.UseLibref;

public interface DataServiceInterface {

	/** Fails when the libref is not assigned in the workspace. */
	void useLibref(UseLibref request) throws GeneralServiceExceptionHolder;
}
