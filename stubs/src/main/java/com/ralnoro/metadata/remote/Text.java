/* Stand-in for the outside platform API (see README): metadata repository object model, a text. */
package com.ralnoro.metadata.remote;


public interface Text extends Root {
}
