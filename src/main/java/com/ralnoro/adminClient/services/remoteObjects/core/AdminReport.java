/*
 * Public fields with no logic. Both type lists are left null until filled, so readers must check
 * them before use.
 */
package com.ralnoro.adminClient.services.remoteObjects.core;

import java.util.ArrayList;

/**
 * A predefined administrative report: a stored process with its path and report type. Object-level
 * reports also list the object types they take (types) and their display names (typeNames), index
 * for index.
 */
public class AdminReport {

	public String name;
	public String id;
	public String description;
	public String storedProcessFQID;
	public String storedProcessPath;
	public String reportType;
	public ArrayList<String> types;
	public ArrayList<String> typeNames;
}
