/* Stand-in for the outside platform API (see README): desktop console client library, message
 * dialogs; a server has no screen, so messages go to the log. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;

public class MessageUtil {

	public static void displayMetadataExceptionMessage(MdException e, String action) {
		System.err.println(action + ": " + e.getMessage());
	}

	public static void displayMessage(String message, int type) {
		System.err.println(message);
	}
}
