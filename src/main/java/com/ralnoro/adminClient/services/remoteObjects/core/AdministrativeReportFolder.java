/*
 * Holds a folder name and a list of children, also as public fields.
 */
package com.ralnoro.adminClient.services.remoteObjects.core;

import java.util.ArrayList;

/**
 * A folder of the administrative report tree: its subfolders (AdministrativeReportFolder), then
 * its reports (AdminReport).
 */
public class AdministrativeReportFolder {

	public String name;
	/**
	 * Typed Object so folders and reports can share one list. Readers must test each child's
	 * class.
	 */
	public ArrayList<Object> children;
}
