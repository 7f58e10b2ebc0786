/* Stand-in for the outside platform API (see README): compute (workspace) server client, one workspace (a session on the server). */
package com.ralnoro.svcs.workspace.client;

public interface WorkspaceServiceInterface {

	FileServiceInterface getFileService();
}
