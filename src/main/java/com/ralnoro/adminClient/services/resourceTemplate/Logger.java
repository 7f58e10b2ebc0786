/*
 * Instance wrapper that forwards errors to AdminClientLogger; the two-argument error passes on
 * only the exception.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.adminClient.services.AdminClientLogger;

public class Logger {
	public void error(String msg) {
		AdminClientLogger.error("%s", msg);
	}
	
	public void error(String msg, Exception e) {
		AdminClientLogger.error(e);
	}
}
