/* Stand-in for the outside platform API (see README): metadata object model, any repository object. */
package com.ralnoro.metadata.remote;

import java.util.Map;

public interface Root {

	String getName();

	String getFQID();

	String getDesc();

	String getMetadataCreated();

	String getMetadataUpdated();

	String getCMetadataType();

	/** The object's attributes by name. */
	Map getAttrs();

	/** The ResponsibleParty objects of the object. */
	AssociationList getResponsibleParties(boolean fetch);
}
