package com.ralnoro.dp.sasui.common.exception;

import java.util.List;

/**
 *	These are helpful functions for use in throwing ServiceResponseException objects based on Exception errors.
 */

public class ExceptionUtil {

	/**
	 * depth is bumped before the check, so a start of 0 records at most five throwables of the
	 * chain. A message is skipped only when it equals the last entry, and the list is mutated in
	 * place.
	 */
	public static void buildCauseDetails(List<String> detailsList, Throwable t, int depth) {

		// catch at some arbitrary depth in case of a loop
		if (t == null || detailsList == null || ++depth > 5)
			return;

		String thisMsg = null;
		if (t.getLocalizedMessage() != null) {
			thisMsg = t.getLocalizedMessage();
		}
		else if (t.getMessage() != null) {
			thisMsg = t.getMessage();
		}
		else if (t.getCause() != null) {
			// Throwable.getLocalizedMessage defaults to getMessage, so this fallback to the
			// cause's toString applies mainly when both are null.
			thisMsg = t.getCause().toString();
		}

		if (thisMsg != null) {
			int lastMsgPos = detailsList.size() > 0 ? detailsList.size() - 1 : -1;
			if (lastMsgPos == -1 || !detailsList.get(lastMsgPos).equals(thisMsg))
				detailsList.add(thisMsg);
		}

		if (t.getCause() != null)
			buildCauseDetails(detailsList, t.getCause(), depth);
	}
}
