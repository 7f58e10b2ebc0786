/* Stand-in for the outside metadata object model (see README): the type of properties. */
package com.ralnoro.metadata.remote;

public interface PropertyType extends Root {
}
