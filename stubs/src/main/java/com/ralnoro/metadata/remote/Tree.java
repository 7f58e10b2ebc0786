/* Stand-in for the outside platform API (see README): metadata repository object model, a folder. */
package com.ralnoro.metadata.remote;


public interface Tree extends Root {
}
