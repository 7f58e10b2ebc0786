/* Stand-in for the outside platform API (see README): compute (workspace) server client, the factory of workspaces. */
package com.ralnoro.svcs.workspace.client;

public interface WorkspaceFactoryServiceInterface {

	WorkspaceServiceInterface newWorkspaceByLogicalName(String logicalServerName);
}
