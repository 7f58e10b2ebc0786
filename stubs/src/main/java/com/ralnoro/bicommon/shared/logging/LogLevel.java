/* Stand-in for the outside platform API (see README): log levels. */
package com.ralnoro.bicommon.shared.logging;

public enum LogLevel {
	ERROR, WARN, INFO, DEBUG
}
