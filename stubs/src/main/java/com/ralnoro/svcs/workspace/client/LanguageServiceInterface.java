/* Stand-in for the outside platform API (see README): compute (workspace) server client, which runs submitted code in the workspace. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.SubmitType;

public interface LanguageServiceInterface {

	void submit(SubmitType code) throws GeneralServiceExceptionHolder;
}
