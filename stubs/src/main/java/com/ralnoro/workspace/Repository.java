/* Stand-in for the outside platform API (see README): desktop console client library, a repository. */
package com.ralnoro.workspace;

public interface Repository {

	String getFQID();
}
