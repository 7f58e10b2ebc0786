/* Stand-in for the outside platform API (see README): object type registry, the types' localized names. */
package com.ralnoro.svcs.content.objecttype.client;

import java.io.IOException;
import java.util.Properties;

public class ObjectTypeUIService extends ObjectTypeService {

	public ObjectTypeUIService() throws IOException {
	}

	/** The names of the type of the id, keyed by locale; none for an unknown id. */
	public ObjectTypeDescriptor getObjectTypeDescriptor(long id) {
		Properties names = new Properties();
		for (String key : types.stringPropertyNames()) {
			if (key.endsWith(".id") && Long.parseLong(types.getProperty(key)) == id) {
				String prefix = key.substring(0, key.length() - 3) + ".name.";
				for (String k : types.stringPropertyNames()) {
					if (k.startsWith(prefix))
						names.setProperty(k.substring(prefix.length()), types.getProperty(k));
				}
			}
		}
		return new ObjectTypeDescriptor(names);
	}
}
