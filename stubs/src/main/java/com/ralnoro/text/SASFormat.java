/* Stand-in for the outside platform API (see README): the platform's value formats. */
package com.ralnoro.text;

public abstract class SASFormat {

	/** "DATETIME": a date and time format. */
	public static SASFormat getInstance(String name) {
		if ("DATETIME".equalsIgnoreCase(name))
			return new SASDateTimeFormat();
		throw new IllegalArgumentException("Unknown format " + name);
	}
}
