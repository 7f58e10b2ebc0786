/* Stand-in for the outside platform API (see README): metadata repository client, the type of an object. */
package com.ralnoro.services.information.metadata;

public class TypeDescriptor {

	private final String metadataType;

	public TypeDescriptor(String metadataType) {
		this.metadataType = metadataType;
	}

	public String getMetadataType() {
		return metadataType;
	}
}
