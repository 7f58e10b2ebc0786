/* Stand-in for the outside platform API (see README): compute (workspace) server client, code lines to submit. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.ArrayList;
import java.util.List;

public class SubmitLinesType {

	private final List<String> sourceLine = new ArrayList<String>();

	public List<String> getSourceLine() {
		return sourceLine;
	}
}
