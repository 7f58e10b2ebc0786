/* Stand-in for the outside platform API (see README): metadata repository object model. */
package com.ralnoro.metadata.remote;

public interface MdObjectFactoryListener {
}
