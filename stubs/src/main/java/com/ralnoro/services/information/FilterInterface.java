/* Stand-in for the outside platform API (see README): metadata repository client, a search filter. */
package com.ralnoro.services.information;

public interface FilterInterface {

	void setOMRFlags(int flags);

	void setType(String type);

	void setExplicitSearchString(String protocol, String searchString);
}
