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

	/**
	 * The type of the id, or null when the registry does not know it. A metadata type name given
	 * the id of its public type (SASLibrary, Library's) yields to that public type.
	 */
	public ObjectType getTypeById(long id) {
		String found = null;
		for (String key : types.stringPropertyNames()) {
			if (key.endsWith(".id") && Long.parseLong(types.getProperty(key)) == id) {
				String name = key.substring(0, key.length() - 3);
				if (found == null || found.equals(types.getProperty(name + ".metadataType")))
					found = name;
			}
		}
		return found == null ? null : new ObjectType(found, id);
	}

	/** The metadata type of the objects of the type id, or null. */
	public String getMetadataType(long id) {
		ObjectType type = getTypeById(id);
		return type == null ? null : types.getProperty(type.getName() + ".metadataType");
	}
}
