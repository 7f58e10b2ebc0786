/* Stand-in for the platform's service discovery (see README): what a searched service implements. */
package com.ralnoro.services.discovery;

import java.util.Arrays;

public class ServiceTemplate {

	private final Class[] types;

	public ServiceTemplate(Class[] types) {
		this.types = types;
	}

	@Override
	public String toString() {
		return Arrays.toString(types);
	}
}
