package com.ralnoro.dp.sasui.common.util;

/**
 * <div class='documentation'>Logging utility class</div>
 */

public class LogUtil {

	/**
	 * Sends the e.printStackTrace() output to stderr
	 * @param e the exception to print
	 */
	public static void stdout(Exception e) {
		// Despite the method name, printStackTrace writes to stderr, not stdout.
		e.printStackTrace();
	}

	/**
	 * Sends the String and a newline to stdout 
	 * @param message the text to print
	 */
	public static void stdout(String message) {
		System.out.println(message);
	}
	
}
