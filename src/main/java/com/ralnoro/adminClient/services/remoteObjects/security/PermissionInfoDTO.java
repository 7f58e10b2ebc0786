/*
 * Serializable snapshot of one permission: its name, type, source and condition. The copying
 * constructor reads all four from a PermissionInfoInterface and lets ServiceException and
 * RemoteException escape to the caller. The no-argument constructor leaves all four null for code
 * that fills the object through setters, as PermissionExplainedInfoDTO does.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;

import java.io.Serializable;
import java.rmi.RemoteException;

@SASScope("ALL") @BinaryCompatibilityOnly
public class PermissionInfoDTO implements Serializable 
{
	/**
	 * Fixed serial version so serialized instances stay readable while this value is unchanged.
	 */
	private static final long serialVersionUID = 1265511229980646602L;
	private String _permission;
	/**
	 * The type and source use enums nested in PermissionInfoInterface, so serializing an instance
	 * requires those enum classes on both sides.
	 */
	private PermissionInfoInterface.PermissionType _permissionType;
	private PermissionInfoInterface.PermissionSource _permissionSource;
	private String _permissionCondition;
 
	/**
	 * Leaves all four fields null.
	 */
	public PermissionInfoDTO()
	{
		
	}
	
	/**
	 * A failure in any getter aborts construction, and the exception reaches the caller unchanged.
	 */
	public PermissionInfoDTO(PermissionInfoInterface permInfo) throws ServiceException, RemoteException
	{
		_permission = permInfo.getPermission();
		_permissionType = permInfo.getPermissionType();
		_permissionSource = permInfo.getPermissionSource();
		_permissionCondition = permInfo.getPermissionCondition();
	}

	/**
	 * @return the _permission
	 */
	public String getPermission()
	{
		return _permission;
	}

	/**
	 * @param permission the _permission to set
	 */
	public void setPermission(String permission)
	{
		_permission = permission;
	}

	/**
	 * @return the _permissionType
	 */
	public PermissionInfoInterface.PermissionType getPermissionType()
	{
		return _permissionType;
	}

	/**
	 * @param permissionType the _permissionType to set
	 */
	public void setPermissionType(PermissionInfoInterface.PermissionType permissionType)
	{
		_permissionType = permissionType;
	}

	/**
	 * @return the _permissionSource
	 */
	public PermissionInfoInterface.PermissionSource getPermissionSource()
	{
		return _permissionSource;
	}

	/**
	 * @param permissionSource the _permissionSource to set
	 */
	public void setPermissionSource(PermissionInfoInterface.PermissionSource permissionSource)
	{
		_permissionSource = permissionSource;
	}

	/**
	 * @return the _permissionCondition
	 */
	public String getPermissionCondition()
	{
		return _permissionCondition;
	}

	/**
	 * @param permissionCondition the _permissionCondition to set
	 */
	public void setPermissionCondition(String permissionCondition)
	{
		_permissionCondition = permissionCondition;
	}
	
}
