/* Stand-in for the outside platform API (see README): metadata repository client, a public type. */
package com.ralnoro.services.information.publicobject;

public class TypeDescriptor {

	private final String typeName;
	private final String metadataType;

	public TypeDescriptor(String typeName, String metadataType) {
		this.typeName = typeName;
		this.metadataType = metadataType;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getMetadataType() {
		return metadataType;
	}
}
