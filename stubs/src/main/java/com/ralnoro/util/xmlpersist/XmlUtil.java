/* Stand-in for the outside platform API (see README): XML persistence helpers. */
package com.ralnoro.util.xmlpersist;

import java.util.Locale;

public class XmlUtil {

	/** The Locale of a string as "en_US" or "en-US". */
	public static Object xmlToLocale(String locale) {
		return Locale.forLanguageTag(locale == null ? "" : locale.replace('_', '-'));
	}
}
