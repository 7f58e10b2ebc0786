package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.IndirectPermissionInfoInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the metadata repository server: a setting elsewhere that decides a permission (on
 * a parent folder, in a template, for a group), with the one under it (a group's setting there).
 */
public class IndirectPermission implements IndirectPermissionInfoInterface {

	private final MetadataInterface object;
	private final IndirectPermissionType type;
	private final IndirectPermissionSource source;
	private final String condition;
	private final List<IndirectPermissionInfoInterface> nested = new ArrayList<IndirectPermissionInfoInterface>();

	IndirectPermission(MetadataInterface object, boolean granted, IndirectPermissionSource source, String condition) {
		this.object = object;
		this.type = granted ? IndirectPermissionType.GRANT : IndirectPermissionType.DENY;
		this.source = source;
		this.condition = condition;
	}

	public MetadataInterface getIndirectObject() {
		return object;
	}

	public IndirectPermissionType getIndirectPermissionType() {
		return type;
	}

	public IndirectPermissionSource getIndirectPermissionSource() {
		return source;
	}

	public String getIndirectPermissionCondition() {
		return condition;
	}

	public List<IndirectPermissionInfoInterface> getIndirectPermissionInfo() {
		return nested;
	}
}
