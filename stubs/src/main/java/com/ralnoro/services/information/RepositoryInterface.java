/* Stand-in for the outside platform API (see README): metadata repository client, a repository. */
package com.ralnoro.services.information;

public interface RepositoryInterface {
}
