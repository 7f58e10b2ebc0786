/* Stand-in for the outside platform API (see README): compute (workspace) server client, the kinds of output lines. */
package com.ralnoro.svcs.saslog.client.types;

public enum LineTypeEnum {
	NORMAL, TITLE, BYLINE, FOOTNOTE, ERROR, WARNING, NOTE
}
