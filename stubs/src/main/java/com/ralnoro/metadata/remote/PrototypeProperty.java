/* Stand-in for the outside platform API (see README): metadata repository object model, a prototype's property entry. */
package com.ralnoro.metadata.remote;


public interface PrototypeProperty extends Root {
}
