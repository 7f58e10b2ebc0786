/* Stand-in for the outside platform API (see README): string collation of the default locale. */
package com.ralnoro.nls.collator;

public class SASCollatorFactory {

	public static SASStringComparator createCollator() {
		return new SASStringComparator();
	}
}
