/* Stand-in for the outside platform API (see README): compute (workspace) server client, the factory of workspaces: one on the compute server as the signed-in user, or on a logical workspace server. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;

public interface WorkspaceFactoryServiceInterface {

	WorkspaceServiceInterface newWorkspace() throws GeneralServiceExceptionHolder, MissingIdentityForDomainException;

	WorkspaceServiceInterface newWorkspaceByLogicalName(String logicalServerName) throws GeneralServiceExceptionHolder,
			IllegalArgumentExceptionHolder, MissingIdentityForDomainException, ConnectionExceptionHolder;
}
