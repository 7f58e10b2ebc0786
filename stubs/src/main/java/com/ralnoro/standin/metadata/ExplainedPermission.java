package com.ralnoro.standin.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.IndirectPermissionInfoInterface;
import com.ralnoro.services.information.metadata.PermissionExplainedInfoInterface;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;

import java.rmi.RemoteException;
import java.util.List;

/** Stand-in for the metadata repository server: a permission with the settings that decide it. */
public class ExplainedPermission implements PermissionExplainedInfoInterface {

	private final String permission;
	private final PermissionType type;
	private final PermissionSource source;
	private final String condition;
	private final List<IndirectPermissionInfoInterface> indirect;

	ExplainedPermission(PermissionInfoInterface p, List<IndirectPermissionInfoInterface> indirect) throws ServiceException, RemoteException {
		this.permission = p.getPermission();
		this.type = p.getPermissionType();
		this.source = p.getPermissionSource();
		this.condition = p.getPermissionCondition();
		this.indirect = indirect;
	}

	public String getPermission() {
		return permission;
	}

	public PermissionType getPermissionType() {
		return type;
	}

	public PermissionSource getPermissionSource() {
		return source;
	}

	public String getPermissionCondition() {
		return condition;
	}

	public List<IndirectPermissionInfoInterface> getIndirectPermissionInfo() {
		return indirect;
	}
}
