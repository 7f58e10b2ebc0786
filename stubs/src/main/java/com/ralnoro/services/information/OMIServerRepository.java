/* Stand-in for the outside platform API (see README): metadata repository client, a repository of the server. */
package com.ralnoro.services.information;

public class OMIServerRepository implements OMIRepositoryInterface {

	private final String id;

	public OMIServerRepository(String id) {
		this.id = id;
	}

	/** The repository object's 17-character id; characters 9 to 16 are its short id. */
	public String getDefaultRepositoryId() {
		return id;
	}
}
