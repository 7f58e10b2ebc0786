/* Stand-in for the outside platform API (see README): code run on the compute server failed; its log tells why. */
package com.ralnoro.bicommon.selfserv.workspace;

public class SASExcutionException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String sasLog;

	public SASExcutionException(String sasLog) {
		super(sasLog);
		this.sasLog = sasLog;
	}

	public String getSASLog() {
		return sasLog;
	}
}
