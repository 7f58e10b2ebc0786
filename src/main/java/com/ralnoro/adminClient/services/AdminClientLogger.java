/*
 * Thin static front over one log4j Logger: each level method formats its pattern, then writes it
 * at that level. Callers never build the message string themselves.
 */
package com.ralnoro.adminClient.services;

import org.apache.log4j.Logger;

/**
 * The Flex services' logger: messages are String.format patterns with their arguments, written
 * through log4j.
 */
public class AdminClientLogger {

	private static final Logger logger = Logger.getLogger(AdminClientLogger.class);

	public static boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	public static void debug(String format, Object... args) {
		// The level is checked first, so String.format runs only when debug output is on.
		if (logger.isDebugEnabled())
			logger.debug(format(format, args));
	}

	public static void info(String format, Object... args) {
		logger.info(format(format, args));
	}

	public static void warn(String format, Object... args) {
		logger.warn(format(format, args));
	}

	public static void error(String format, Object... args) {
		logger.error(format(format, args));
	}

	/**
	 * Logs the throwable's message together with its stack trace.
	 */
	public static void error(Throwable t) {
		logger.error(t.getMessage(), t);
	}

	private static String format(String format, Object... args) {
		// With no arguments the pattern is returned unchanged, so a text holding a literal %
		// cannot make String.format throw.
		return args.length == 0 ? format : String.format(format, args);
	}
}
