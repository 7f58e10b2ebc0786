/* Stand-in for the outside platform API (see README): compute server client. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.services.ServiceException;

public class GeneralServiceExceptionHolder extends com.ralnoro.services.ServiceException {

	public GeneralServiceExceptionHolder(String message) {
		super(message);
	}
}
