/*
 * Pairs an identity with the list of explained permission entries for it and can report on, or
 * filter out, the entries whose source is EXPLICIT or ACT. Filtering gives a new instance that
 * shares the same identity object and entry objects, but has its own list.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SASScope("ALL")
@BinaryCompatibilityOnly
public class AuthorizationExplainedInfoDTO implements Serializable
{
	private AuthorizationIdentityInfoDTO _identity;
	private List<PermissionExplainedInfoDTO> _permissionExplainedInfoDTOList;

	/**
	 * Stores the identity and list references as given; the list may be null.
	 */
	public AuthorizationExplainedInfoDTO(AuthorizationIdentityInfoDTO identity, List<PermissionExplainedInfoDTO> permExpInfoDTOList)
	{
		_identity = identity;
		_permissionExplainedInfoDTOList = permExpInfoDTOList;
	}
	
	public AuthorizationIdentityInfoDTO getIdentity() {
		return _identity;
	}
	
	public void setIdentity(AuthorizationIdentityInfoDTO identity) {
		this._identity = identity;
	}

	public List<PermissionExplainedInfoDTO> getPermissionExplainedInfoDTOList() 
	{
		return _permissionExplainedInfoDTOList;
	}

	public void setPermissionExplainedInfoDTOList(List<PermissionExplainedInfoDTO> permExlaineInfoList) 
	{
		this._permissionExplainedInfoDTOList = permExlaineInfoList;
	}
	
	/**
	 * Returns true as soon as one entry has an EXPLICIT or ACT source. A null or empty list gives
	 * false.
	 */
	public boolean hasDirectPermissions() 
	{
		if( _permissionExplainedInfoDTOList != null && _permissionExplainedInfoDTOList.size() != 0 )
		{
			for( PermissionExplainedInfoDTO permInfo : _permissionExplainedInfoDTOList )
			{
				if( permInfo.getPermissionSource() == PermissionInfoInterface.PermissionSource.EXPLICIT || permInfo.getPermissionSource() == PermissionInfoInterface.PermissionSource.ACT )
				{
					return true;
				}
			}			
		}
		
		return false;
	}	

	/**
	 * Returns a new instance holding only the EXPLICIT or ACT entries, in their original order. It
	 * returns null when the list is null or empty or when no entry qualifies, so callers must
	 * check for null.
	 */
	public AuthorizationExplainedInfoDTO getDirectAuthorizationExplainedInfoDTO() 
	{
		if( _permissionExplainedInfoDTOList != null && _permissionExplainedInfoDTOList.size() != 0 )
		{
			List<PermissionExplainedInfoDTO> directPermInfoList = new ArrayList<PermissionExplainedInfoDTO>();
			
			for( PermissionExplainedInfoDTO permInfo : _permissionExplainedInfoDTOList )
			{
				if( permInfo.getPermissionSource() == PermissionInfoInterface.PermissionSource.EXPLICIT || permInfo.getPermissionSource() == PermissionInfoInterface.PermissionSource.ACT )
				{
					directPermInfoList.add(permInfo);
				}
			}
			if( directPermInfoList.size() > 0 ) 
			{
				return new AuthorizationExplainedInfoDTO(_identity, directPermInfoList);
			}
		}
		return null;
	}
}
