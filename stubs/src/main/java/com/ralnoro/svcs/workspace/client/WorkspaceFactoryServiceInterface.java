/* Stand-in for the outside platform API (see README): compute (workspace) server client, the factory of workspaces. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;

public interface WorkspaceFactoryServiceInterface {

	WorkspaceServiceInterface newWorkspaceByLogicalName(String logicalServerName) throws GeneralServiceExceptionHolder,
			IllegalArgumentExceptionHolder, MissingIdentityForDomainException, ConnectionExceptionHolder;
}
