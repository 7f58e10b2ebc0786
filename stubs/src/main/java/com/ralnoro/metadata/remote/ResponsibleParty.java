/* Stand-in for the outside platform API (see README): metadata object model, a party with a role on an object. */
package com.ralnoro.metadata.remote;

public interface ResponsibleParty extends Root {

	String getRole();

	/** The Person objects of the party. */
	AssociationList getPersons();
}
