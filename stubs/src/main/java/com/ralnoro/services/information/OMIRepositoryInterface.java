/* Stand-in for the outside platform API (see README): metadata repository client, a repository of the metadata server. */
package com.ralnoro.services.information;

public interface OMIRepositoryInterface extends RepositoryInterface {

	String getDefaultRepositoryId();
}
