/* Stand-in for the outside platform API (see README): compute (workspace) server client, runs submitted code. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.workspace.client.types.FlushLinesInputType;
import com.ralnoro.svcs.workspace.client.types.LinesResponseType;
import com.ralnoro.svcs.workspace.client.types.SubmitLinesType;

public interface LanguageServiceInterface {

	void submitLines(SubmitLinesType lines) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
			MissingIdentityForDomainException, ConnectionExceptionHolder;

	LinesResponseType flushListLines(FlushLinesInputType request) throws GeneralServiceExceptionHolder;

	LinesResponseType flushLogLines(FlushLinesInputType request) throws GeneralServiceExceptionHolder;

	void reset() throws GeneralServiceExceptionHolder;

	void resetLogLineNumbers() throws GeneralServiceExceptionHolder;

	void destroy() throws GeneralServiceExceptionHolder;
}
