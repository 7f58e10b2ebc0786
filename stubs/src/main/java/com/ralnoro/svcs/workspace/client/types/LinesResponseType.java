/* Stand-in for the outside platform API (see README): compute (workspace) server client, flushed output lines with their kinds. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.svcs.saslog.client.types.LineTypeEnum;

public class LinesResponseType {

	public static class Lines {
		private final List<String> logLine = new ArrayList<String>();

		public List<String> getLogLine() {
			return logLine;
		}
	}

	public static class LineTypes {
		private final List<LineTypeEnum> lineType = new ArrayList<LineTypeEnum>();

		public List<LineTypeEnum> getLineType() {
			return lineType;
		}
	}

	private final Lines lines = new Lines();
	private final LineTypes lineTypes = new LineTypes();

	public Lines getLines() {
		return lines;
	}

	public LineTypes getLineTypes() {
		return lineTypes;
	}
}
