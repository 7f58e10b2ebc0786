/* Stand-in for the outside platform API (see README): compute (workspace) server client, which runs submitted code in the workspace. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.workspace.client.types.FlushLinesInputType;
import com.ralnoro.svcs.workspace.client.types.LinesResponseType;
import com.ralnoro.svcs.workspace.client.types.SubmitLinesType;
import com.ralnoro.svcs.workspace.client.types.SubmitType;

public interface LanguageServiceInterface {

	void submit(SubmitType code) throws GeneralServiceExceptionHolder;

	void submitLines(SubmitLinesType lines) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
			MissingIdentityForDomainException, ConnectionExceptionHolder;

	LinesResponseType flushListLines(FlushLinesInputType request) throws GeneralServiceExceptionHolder;

	LinesResponseType flushLogLines(FlushLinesInputType request) throws GeneralServiceExceptionHolder;

	void reset() throws GeneralServiceExceptionHolder;

	void resetLogLineNumbers() throws GeneralServiceExceptionHolder;

	void destroy() throws GeneralServiceExceptionHolder;
}
