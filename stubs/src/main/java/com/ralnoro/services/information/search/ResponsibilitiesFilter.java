/* Stand-in for the outside platform API (see README): metadata repository client, a search
 * condition: a responsible party of the object, or one of its persons, has the name (ignoring
 * case), in the role unless that is null. */
package com.ralnoro.services.information.search;

import com.ralnoro.standin.metadata.StoredObject;

public class ResponsibilitiesFilter implements SearchFilterInterface {

	private final String name;
	private final String role;

	public ResponsibilitiesFilter(String name, String role) {
		this.name = name;
		this.role = role;
	}

	public boolean accepts(StoredObject object) {
		for (StoredObject party : object.getAssociation("ResponsibleParties")) {
			if (role != null && !role.equalsIgnoreCase(party.getAttribute("Role")))
				continue;
			if (name.equalsIgnoreCase(party.getName()))
				return true;
			for (StoredObject person : party.getAssociation("Persons")) {
				if (name.equalsIgnoreCase(person.getName()))
					return true;
			}
		}
		return false;
	}
}
