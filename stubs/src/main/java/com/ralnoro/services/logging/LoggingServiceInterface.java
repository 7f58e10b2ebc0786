/* Stand-in for the platform's logging service (see README), type only. */
package com.ralnoro.services.logging;

public interface LoggingServiceInterface {

	LoggerInterface getLogger(String name);
}
