/* Stand-in for the outside platform API (see README): object type registry, how a type is shown. */
package com.ralnoro.svcs.content.objecttype.client;

import java.util.Properties;

public class ObjectTypeDescriptor {

	private final Properties localizedNames;

	public ObjectTypeDescriptor(Properties localizedNames) {
		this.localizedNames = localizedNames;
	}

	/** The type's name keyed by locale (en_US, de_DE, ...). */
	public Properties getLocalizedNames() {
		return localizedNames;
	}
}
