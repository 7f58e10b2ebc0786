/* Stand-in for the outside platform API (see README): the admin tools' workspace helpers. */
package com.ralnoro.workspace;

import org.apache.log4j.Logger;

public class Workspace {

	/** The admin tools' log. */
	public static Logger getDefaultLogger() {
		return Logger.getLogger(Workspace.class);
	}
}
