/*
 * Holds one server's metadata: name, FQID, class id, metadata type, description, created and
 * updated stamps and display name. It also holds connection details (host, port, operating-system
 * code) that only setters fill. The two-argument constructor copies what it can from a Root
 * object, while the no-argument constructor leaves every field for setters. compareTo orders
 * instances by name, so sorted collections of them come out alphabetical.
 */
package com.ralnoro.adminClient.services.remoteObjects.server;

import com.ralnoro.metadata.remote.Root;

public class ServerObject implements Comparable  {

	/**
	 * Codes for operatingSystem; the field starts at -1, which equals TargetOS_Unknown until
	 * setOperatingSystem is called.
	 */
	public static final int TargetOS_Unknown = -1;
	public static final int TargetOS_zOS = 2;
	public static final int TargetOS_Windows = 0;
	public static final int TargetOS_UNIX = 1;
	public static final int TargetOS_VMS = 3;
	
	private String name = null;
	private String fqid = null;
	private String classid = null;
	private String machine = null;
	private int port;
	private int operatingSystem = -1;
	private String metadataType = null;
	private String description = null;
	private String metadataCreated = null;
	private String metadataUpdated = null;
	private String displayName = null;
	
	public ServerObject() {}
	
	/**
	 * Any exception while reading root is printed and swallowed, so the object keeps whatever was
	 * assigned before the failure; with a null root, getName throws first and every field stays
	 * null.
	 */
	public ServerObject(String classid, Root root) {
		super();
		try {
			this.name = root.getName();
			this.fqid = root.getFQID();
			this.description = root.getDesc();
			this.metadataCreated = root.getMetadataCreated();
			this.metadataUpdated = root.getMetadataUpdated();
			this.classid = classid;
			this.metadataType = root.getCMetadataType();
			// displayName is copied only when the attribute map has this key, otherwise it stays
			// null.
			if (root.getAttrs().containsKey("DisplayName"))
				this.displayName = ((String) root.getAttrs().get("DisplayName")).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getDescription() {
		return description;
	}
	
	public void setDescription(String d) {
		description = d;
	}

	public String getMetadataCreated() {
		return metadataCreated;
	}
	
	public void setMetadataCreated(String c) {
		metadataCreated = c;
	}
	
	public String getMetadataUpdated() {
		return metadataUpdated;
	}
	
	public void setMetadataUpdated(String u) {
		metadataUpdated = u;
	}
	
	public String getHost() {
		return machine;
	}
	
	
	public void setHost(String _machine) {
		this.machine = _machine;
	}
	
	
	public int getPort() {
		return port;
	}
	
	
	public void setPort(int _port) {
		this.port = _port;
	}
	
	public int getOperatingSystem() {
		return operatingSystem;
	}
	
	public void setOperatingSystem(int _os) {
		this.operatingSystem = _os;
	}
	
	public String getClassid() {
		return classid;
	}
	
	/**
	 * Sets classid, the value getClassid returns.
	 */
	public void setType(String classid) {
		this.classid = classid;
	}
	
	public String getMetadataType() {
		return metadataType;
	}
	
	public void setMetadataType(String type) {
		metadataType = type;
	}
	
	public String getName() {
		return name;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getFQID() {
		return fqid;
	}

	public void setfqid(String fqid) {
		this.fqid = fqid;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setFQID(String fqid) {
		this.fqid = fqid;
	}
	
	@Override
	public int compareTo(Object o) {
		// Uses String.compareTo on both names, so both must be non-null; any argument that is not
		// a ServerObject compares as equal (0).
		if (o instanceof ServerObject) {
			return getName().compareTo(((ServerObject)o).getName());
		}
		else return 0;
	}

}
