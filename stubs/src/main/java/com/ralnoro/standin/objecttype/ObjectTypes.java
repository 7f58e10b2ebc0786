package com.ralnoro.standin.objecttype;

import java.io.InputStream;
import java.util.Properties;

import com.ralnoro.svcs.content.objecttype.client.ObjectType;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;

/**
 * Stand-in for the object type service: the types of public objects with their ids, read from
 * object-types.properties on the class path (type name = id).
 */
public class ObjectTypes implements ObjectTypeService {

	private final Properties types = new Properties();

	public ObjectTypes() throws Exception {
		try (InputStream in = ObjectTypes.class.getClassLoader().getResourceAsStream("object-types.properties")) {
			types.load(in);
		}
	}

	public ObjectType getTypeByName(final String name) {
		final String id = name == null ? null : types.getProperty(name);
		if (id == null)
			return null;
		return new ObjectType() {
			public long getId() {
				return Long.parseLong(id.trim());
			}

			public String getName() {
				return name;
			}
		};
	}
}
