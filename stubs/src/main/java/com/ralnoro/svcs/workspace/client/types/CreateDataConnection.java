/* Stand-in for the outside platform API (see README): compute (workspace) server client types. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.ArrayList;
import java.util.List;

public class CreateDataConnection {
	private final List<NameValuePair> properties = new ArrayList<NameValuePair>();

	/** The live list of connection properties (applyFormats). */
	public List<NameValuePair> getProperties() {
		return properties;
	}
}
