/* Stand-in for the outside platform API (see README): an exception with a cause chain. */
package com.ralnoro.util;

import java.io.PrintStream;

public class ChainedException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Prints the throwable and, when chained is set, each cause after it. */
	public static void printStackTrace(Throwable t, PrintStream out, boolean chained) {
		for (Throwable c = t; c != null; c = chained && c.getCause() != c ? c.getCause() : null) {
			out.println((c == t ? "" : "Caused by: ") + c);
			for (StackTraceElement e : c.getStackTrace())
				out.println("\tat " + e);
		}
	}
}
