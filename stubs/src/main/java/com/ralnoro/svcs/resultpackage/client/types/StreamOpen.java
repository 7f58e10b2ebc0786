/* Stand-in for the outside platform API (see README): result package service, the options of opening a stream. */
package com.ralnoro.svcs.resultpackage.client.types;

public class StreamOpen {

	private StreamOpenModeType streamOpenMode;

	public StreamOpenModeType getStreamOpenMode() {
		return streamOpenMode;
	}

	public void setStreamOpenMode(StreamOpenModeType streamOpenMode) {
		this.streamOpenMode = streamOpenMode;
	}
}
