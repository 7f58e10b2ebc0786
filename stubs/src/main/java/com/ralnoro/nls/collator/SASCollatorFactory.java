/* Stand-in for the outside platform API (see README): makes a locale's collation. */
package com.ralnoro.nls.collator;

import java.util.Locale;

public class SASCollatorFactory {

	public static SASStringComparator createCollator(Locale locale) {
		return new SASCollator(locale);
	}

	/** The default locale's collation. */
	public static SASStringComparator createCollator() {
		return createCollator(Locale.getDefault());
	}
}
