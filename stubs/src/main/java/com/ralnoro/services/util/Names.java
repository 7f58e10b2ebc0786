/* Stand-in for the outside platform API (see README): metadata object names. */
package com.ralnoro.services.util;

public class Names {

	/**
	 * Whether the name may name a metadata object: not blank, no longer than 60 characters, and
	 * (when strict) without the characters / \ and control characters.
	 */
	public static boolean validateOMRObjectName(String name, boolean strict) {
		if (name == null || name.trim().isEmpty() || name.length() > 60)
			return false;
		for (char c : name.toCharArray()) {
			if (Character.isISOControl(c) || (strict && (c == '/' || c == '\\')))
				return false;
		}
		return true;
	}
}
