/* Stand-in for the outside platform API (see README): a locale's collation, over java.text.Collator. */
package com.ralnoro.nls.collator;

import java.text.Collator;
import java.util.Locale;

public class SASCollator implements SASStringComparator {

	private final Collator collator;

	public SASCollator(Locale locale) {
		collator = Collator.getInstance(locale);
	}

	/** 0 primary (base letters only), 1 secondary (accents), 2 tertiary (case), 3 identical. */
	public void setStrength(int strength) {
		collator.setStrength(strength);
	}

	public int compare(String a, String b) {
		return collator.compare(a, b);
	}
}
