/* Stand-in for the outside platform API (see README): the DATETIME format, of seconds since 1960-01-01. */
package com.ralnoro.text;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SASDateTimeFormat extends SASFormat {

	/** Seconds from 1960-01-01 to 1970-01-01. */
	private static final double EPOCH_OFFSET = 315619200;

	public double convertFromJavaDate(long millis) {
		return millis / 1000.0 + EPOCH_OFFSET;
	}

	public StringBuffer format(double seconds) {
		SimpleDateFormat f = new SimpleDateFormat("ddMMMyyyy:HH:mm:ss", Locale.ENGLISH);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return new StringBuffer(f.format(new Date((long) ((seconds - EPOCH_OFFSET) * 1000))).toUpperCase(Locale.ENGLISH));
	}
}
