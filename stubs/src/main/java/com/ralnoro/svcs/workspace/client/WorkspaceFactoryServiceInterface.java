/* Stand-in for the outside platform API (see README): compute (workspace) server client, which opens a workspace on the compute server as the signed-in user. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;

public interface WorkspaceFactoryServiceInterface {

	WorkspaceServiceInterface newWorkspace() throws GeneralServiceExceptionHolder, MissingIdentityForDomainException;
}
