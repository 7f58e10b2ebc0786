/* Stand-in for the outside platform API (see README): metadata repository object model, a logical server. */
package com.ralnoro.metadata.remote;


public interface LogicalServer extends ServerComponent {
}
