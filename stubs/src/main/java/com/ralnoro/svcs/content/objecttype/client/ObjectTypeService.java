/* Stand-in for the outside platform API (see README): object types, the registry of types. */
package com.ralnoro.svcs.content.objecttype.client;

public interface ObjectTypeService {

	/** The type of the name, or null. */
	ObjectType getTypeByName(String name);
}
