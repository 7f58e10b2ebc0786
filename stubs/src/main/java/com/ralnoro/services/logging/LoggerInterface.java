/* Stand-in for the platform's logging service (see README): a logger, type only. */
package com.ralnoro.services.logging;

public interface LoggerInterface {
}
