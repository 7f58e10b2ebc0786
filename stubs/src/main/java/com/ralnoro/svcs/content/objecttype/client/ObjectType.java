/* Stand-in for the outside platform API (see README): object types, a type of public object. */
package com.ralnoro.svcs.content.objecttype.client;

public interface ObjectType {

	long getId();

	String getName();
}
