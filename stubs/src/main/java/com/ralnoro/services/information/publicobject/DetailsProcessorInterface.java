/* Stand-in for the outside platform API (see README): metadata repository client, an object's details. */
package com.ralnoro.services.information.publicobject;

public interface DetailsProcessorInterface {

	String getDisplayName();
}
