/* Stand-in for the outside platform API (see README): compute (workspace) server client, how many lines a flush takes. */
package com.ralnoro.svcs.workspace.client.types;

import java.math.BigInteger;

public class FlushLinesInputType {

	private BigInteger numLinesRequested;

	public BigInteger getNumLinesRequested() {
		return numLinesRequested;
	}

	public void setNumLinesRequested(BigInteger numLinesRequested) {
		this.numLinesRequested = numLinesRequested;
	}
}
