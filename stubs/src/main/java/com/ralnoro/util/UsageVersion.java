/* Stand-in for the outside platform API (see README): usage version numbers of metadata objects. */
package com.ralnoro.util;

public class UsageVersion {

	private final int major;
	private final int minor;

	public UsageVersion(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	/** The version as the repository stores it: major * 1000000 + minor * 10000. */
	public double encode() {
		return major * 1000000d + minor * 10000d;
	}
}
