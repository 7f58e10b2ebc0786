/* Stand-in for the outside platform API (see README): string collation of the default locale. */
package com.ralnoro.nls.collator;

import java.text.Collator;

public class SASStringComparator {

	private final Collator collator = Collator.getInstance();

	public int compare(String a, String b) {
		return collator.compare(a, b);
	}
}
