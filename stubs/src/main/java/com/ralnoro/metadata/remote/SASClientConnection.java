/* Stand-in for the outside platform API (see README): metadata repository object model, a client connection. */
package com.ralnoro.metadata.remote;


public interface SASClientConnection extends Connection {
}
