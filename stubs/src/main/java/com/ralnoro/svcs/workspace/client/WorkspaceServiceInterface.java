/* Stand-in for the outside platform API (see README): compute (workspace) server client, one workspace (session) of the compute server. */
package com.ralnoro.svcs.workspace.client;

public interface WorkspaceServiceInterface {

	LanguageServiceInterface getLanguageService(Object profile) throws GeneralServiceExceptionHolder;

	DataServiceInterface getDataService(Object profile) throws GeneralServiceExceptionHolder;

	void destroy() throws GeneralServiceExceptionHolder;
}
