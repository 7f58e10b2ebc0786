package com.ralnoro.dp.sasui.common.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Converts SAS datetimes, counted in seconds since 1960, into Java milliseconds since 1970.
 */
public class DateConverter {

	private static long SAS_DATE_DIFF = 315619200;	// number of seconds between 1960 and 1970
	
	/**
	 * Converts SAS DateTime number to Java Long format.
	 * @param sasDateNum SAS DateTime value in seconds since 1960
	 * @return milliseconds since 1970, adjusted by the local time zone offset
	 */
	public Long sasDateNumToJavaDateTime(double sasDateNum) {
		
		Long				retval			= null;
		Calendar			cal				= null;
		TimeZone			timeZone		= null;
		long				offset			= 0;
		Date				now				= null;

		cal = Calendar.getInstance();
		timeZone = cal.getTimeZone();
		now = new Date((long) ((sasDateNum - SAS_DATE_DIFF) * 1000) - timeZone.getRawOffset());
		// getOffset returns milliseconds, so dividing by 1000 keeps the subtraction in seconds. It
		// uses the offset in force at the converted date, not the offset in force now.
		offset = timeZone.getOffset(now.getTime()) / 1000;
		// Fractions are cut off toward zero before scaling. Example: 315619200 with an offset of
		// 3600 gives -3600, which becomes -3600000.
		retval = ((Double)(sasDateNum - (SAS_DATE_DIFF + offset))).longValue();
		retval *= 1000;
		return retval;
	}
	
	
	/**
	 * Returns current date and time as a java Long
	 * @return milliseconds since 1970
	 */
	public Long getDateNow() {
		
		Long				retval			= null;
		Calendar			cal				= null;

		cal = Calendar.getInstance();
		retval = cal.getTime().getTime();
		
		return retval;
	}

	
}
