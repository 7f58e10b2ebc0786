/* Stand-in for the outside platform API (see README): compute (workspace) server client types. */
package com.ralnoro.svcs.workspace.client.types;

public class SubmitType {
	private String sourceLine;

	public String getSourceLine() {
		return sourceLine;
	}

	public void setSourceLine(String sourceLine) {
		this.sourceLine = sourceLine;
	}
}
