/* Stand-in for the outside platform API (see README): compute (workspace) server client, the files of the server. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.FileOutputControlType;
import com.ralnoro.svcs.workspace.client.types.FilesInPathType;
import com.ralnoro.svcs.workspace.client.types.ListFilesResponse;

public interface FileServiceInterface {

	ListFilesResponse listFilesInPath(FilesInPathType request);

	ListFilesResponse listFilesInRoot(FileOutputControlType output);
}
