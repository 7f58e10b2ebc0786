package com.ralnoro.standin.metadata;

/**
 * Stand-in for the metadata repository server: the public types of stored objects (User,
 * UserGroup, Role, ACT, ...) and the metadata types new objects of a public type get.
 */
public class PublicTypes {

	/** The object's PublicType attribute, else the one its metadata type (and GroupType) gives. */
	public static String of(StoredObject o) {
		String publicType = o.getAttribute("PublicType");
		if (publicType != null)
			return publicType;
		switch (o.getType()) {
		case "Person": return "User";
		case "IdentityGroup": return "ROLE".equalsIgnoreCase(o.getAttribute("GroupType")) ? "Role" : "UserGroup";
		case "AccessControlTemplate": return "ACT";
		case "Tree": return "Folder";
		case "SoftwareComponent": return "Application";
		default: return o.getType();
		}
	}

	/** The metadata type of new objects of the public type. */
	public static String metadataType(String publicType) {
		switch (publicType) {
		case "User": return "Person";
		case "UserGroup":
		case "Role": return "IdentityGroup";
		case "ACT": return "AccessControlTemplate";
		default: return publicType;
		}
	}

	/** Whether an object of the metadata type is selected by a search for the type ("Identity": users and groups). */
	public static boolean isOfType(StoredObject o, String type) {
		if (type == null || type.isEmpty() || type.equals(o.getType()))
			return true;
		return type.equals("Identity") && (o.getType().equals("Person") || o.getType().equals("IdentityGroup"));
	}
}
