/* Stand-in for the outside metadata object model (see README): a connection to a server. */
package com.ralnoro.metadata.remote;

public interface Connection extends Root {
}
