/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.ralnoro.dp.sasui.common.proxy.exception;

public class ServiceProxyDestinationConflictException extends RuntimeException {
    public ServiceProxyDestinationConflictException(String message) {
        super(message);
    }
}
