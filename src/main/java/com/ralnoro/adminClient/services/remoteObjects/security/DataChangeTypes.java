/*
 * String values for the change state of a DTO. Classes that implement this interface can use them
 * without qualification.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

public interface DataChangeTypes {
	final public static String NO_CHANGE = "No_Change";
	final public static String NEW = "New";
	final public static String MODIFIED = "Modified";
	final public static String DELETED = "Deleted";
}
