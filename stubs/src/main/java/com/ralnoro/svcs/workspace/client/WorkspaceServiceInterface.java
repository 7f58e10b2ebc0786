/* Stand-in for the outside platform API (see README): compute (workspace) server client, one workspace (a session on the server). */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.LanguageServiceEventsProfileType;

public interface WorkspaceServiceInterface {

	LanguageServiceInterface getLanguageService(LanguageServiceEventsProfileType events) throws GeneralServiceExceptionHolder;

	DataServiceInterface getDataService(Object options) throws GeneralServiceExceptionHolder;

	void destroy() throws GeneralServiceExceptionHolder;
}
