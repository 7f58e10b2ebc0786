/* Stand-in for the outside platform API (see README): navigation service, an object found by path or id. */
package com.ralnoro.svcs.content.navigation.client;

public class NavigationNode {

	private final String id;
	private final String navigationPath;

	public NavigationNode(String id, String navigationPath) {
		this.id = id;
		this.navigationPath = navigationPath;
	}

	/** "fqid/MetadataType". */
	public String getId() {
		return id;
	}

	public String getNavigationPath() {
		return navigationPath;
	}
}
