/* Stand-in for the outside platform API (see README): a locale's string comparison. */
package com.ralnoro.nls.collator;

public interface SASStringComparator {

	int compare(String a, String b);
}
