/* Stand-in for the outside platform API (see README): metadata object model, a person. */
package com.ralnoro.metadata.remote;

public interface Person extends Root {
}
