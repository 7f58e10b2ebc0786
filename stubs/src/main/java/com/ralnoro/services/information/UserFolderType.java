/* Stand-in for the outside platform API (see README): metadata repository client, kinds of user folders. */
package com.ralnoro.services.information;

public class UserFolderType {

	public static final UserFolderType MYFOLDER = new UserFolderType("My Folder");

	private final String name;

	private UserFolderType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
