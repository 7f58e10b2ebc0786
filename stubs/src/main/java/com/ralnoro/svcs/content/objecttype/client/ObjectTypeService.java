/* Stand-in for the outside platform API (see README): object type registry. The types, their ids and
 * their localized names are read from object-types.properties: "Name.id=number" and
 * "Name.name.locale=text"; "Name.metadataType=type" names the type's metadata type. */
package com.ralnoro.svcs.content.objecttype.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ObjectTypeService {

	public static final String TYPES = "object-types.properties";

	protected final Properties types = new Properties();

	public ObjectTypeService() throws IOException {
		try (InputStream in = ObjectTypeService.class.getClassLoader().getResourceAsStream(TYPES)) {
			types.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
	}

	/** The type of the name, or null when the registry does not know it. */
	public ObjectType getTypeByName(String name) {
		String id = name == null ? null : types.getProperty(name + ".id");
		return id == null ? null : new ObjectType(name, Long.parseLong(id));
	}

	/** The type of the id, or null when the registry does not know it. */
	public ObjectType getTypeById(long id) {
		for (String key : types.stringPropertyNames()) {
			if (key.endsWith(".id") && Long.parseLong(types.getProperty(key)) == id)
				return new ObjectType(key.substring(0, key.length() - 3), id);
		}
		return null;
	}

	/** The metadata type of the objects of the type id, or null. */
	public String getMetadataType(long id) {
		ObjectType type = getTypeById(id);
		return type == null ? null : types.getProperty(type.getName() + ".metadataType");
	}
}
