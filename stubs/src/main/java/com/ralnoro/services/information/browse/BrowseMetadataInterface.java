/* Stand-in for the outside platform API (see README): metadata repository client, an object found by a browse. */
package com.ralnoro.services.information.browse;

import java.util.Date;
import java.util.List;

public interface BrowseMetadataInterface {

	/** "Id", "MetadataObjectType", an attribute (String) or an association (ArrayList of browse objects). */
	Object get(String key);

	String getName();

	String getDescription();

	/** The key that ISUtility.getPathFromEntityKey takes. */
	String getISEntityKey();

	/** The public type (User, UserGroup, Role, ...). */
	String getSmartType();

	/** The metadata type. */
	String getNativeType();

	/** Milliseconds since the epoch. */
	long getCreateDate();

	long getModifyDate();

	/** The folder holding the object (browse objects), empty at the top. */
	List getParents();
	/** The object's id, "RRRRRRRR.OOOOOOOO". */
	String getReposId();

	/** The names of the object's keywords (String). */
	List getKeywords();

	Date getCreateDateAsDate();

	Date getModifyDateAsDate();
}
