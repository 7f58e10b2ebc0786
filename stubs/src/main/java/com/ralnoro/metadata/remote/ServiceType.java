/* Stand-in for the outside platform API (see README): metadata repository object model, a service type. */
package com.ralnoro.metadata.remote;


public interface ServiceType extends Root {
}
