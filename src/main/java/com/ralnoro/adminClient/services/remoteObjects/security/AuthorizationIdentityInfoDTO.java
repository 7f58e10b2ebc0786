/*
 * Extends the base security DTO with six flags about an identity in an authorization: direct,
 * inherited, new, and membership in the operators, unrestricted and user-admins roles. The flags
 * are either set one by one through setters or copied once from a remote identity-info interface.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.AuthorizationIdentityInfoInterface;

import java.rmi.RemoteException;

public class AuthorizationIdentityInfoDTO extends BaseSecurityDTO 
{
	
	private boolean _isDirect;
	private boolean _isInherited;
	private boolean _isInOperatorsRole;
	private boolean _isInUnrestrictedRole;
	private boolean _isInUserAdminsRole;
	private boolean _isNew;

	public boolean getIsDirect()
	{
		return _isDirect;
	}
	
	public void setIsDirect(boolean direct)
	{
		this._isDirect = direct;
	}
	
	public boolean getIsInherited()
	{
		return _isInherited;
	}
	
	public void setIsInherited(boolean inherited)
	{
		this._isInherited = inherited;
	}
	
	public boolean getIsInOperatorsRole()
	{
		return _isInOperatorsRole;
	}
	
	public void setIsInOperatorsRole(boolean inOperatorsRole)
	{
		this._isInOperatorsRole = inOperatorsRole;
	}
	
	public boolean getIsInUnrestrictedRole()
	{
		return _isInUnrestrictedRole;
	}
	
	public void setIsInUnrestrictedRole(boolean inUnrestrictedRole)
	{
		this._isInUnrestrictedRole = inUnrestrictedRole;
	}
	
	public boolean getIsInUserAdminsRole()
	{
		return _isInUserAdminsRole;
	}
	
	public void setIsInUserAdminsRole(boolean inUserAdminsRole)
	{
		this._isInUserAdminsRole = inUserAdminsRole;
	}
	
	public boolean getIsNew()
	{
		return _isNew;
	}
	
	public void setIsNew(boolean new1)
	{
		this._isNew = new1;
	}	
	
	/**
	 * Leaves all six flags false.
	 */
	public AuthorizationIdentityInfoDTO()
	{
		super();
	}
	
	/**
	 * The base part is built from the identity wrapped by the remote info, and each flag is copied
	 * once from it. Errors from any remote call reach the caller.
	 */
	public AuthorizationIdentityInfoDTO(AuthorizationIdentityInfoInterface authIDInfo) throws RemoteException, ServiceException 
	{
		super(authIDInfo.getIdentity());
		_isDirect = authIDInfo.isDirect();
		_isInherited = authIDInfo.isInherited();
		_isInOperatorsRole = authIDInfo.isInOperatorsRole();
		_isInUnrestrictedRole = authIDInfo.isInUnrestricedRole();
		_isInUserAdminsRole = authIDInfo.isInUserAdminsRole();
		_isNew = authIDInfo.isNew();
	}
}
