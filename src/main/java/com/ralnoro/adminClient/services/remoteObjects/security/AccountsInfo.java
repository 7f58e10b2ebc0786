/*
 * Groups, for one identity, its name and FQID, login list, authentication domain names,
 * internal-login user info and site policies. Values come in through the full constructor or
 * through setters, and the two lists are created empty on first read when none was set.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.services.information.InternalLoginSitePolicies;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Login accounts, authentication domains and internal login information
 * of an identity.
 */
public class AccountsInfo implements Serializable  {

	/**
	 * Fixed so that serialized instances stay compatible as long as this value is unchanged.
	 */
	private static final long serialVersionUID = 4508988190864244041L;	
	/**
	 * Set to the time the instance is constructed.
	 */
	public Date currentDate = new Date();
	private String _identityName;
	private List<LoginDTO> _loginList;
	private List<String> _authDomainList;
	private String _identityFQID;
	private InternalLoginUserInfoDTO _internalLoginUserInfoDTO;
	private InternalLoginSitePolicies _internalLoginSitePolicies;
	
	
	public AccountsInfo() {
		super();
	}

	/**
	 * Stores the given list and info references as they are, without copying them.
	 */
	public AccountsInfo(String identityName, String identityFQID,
			List<LoginDTO> loginList, List<String> authDomainList,
			InternalLoginUserInfoDTO internalLoginUserInfoDTO,
			InternalLoginSitePolicies internalLoginSitePolicies) {
		super();
		_identityName = identityName;
		_identityFQID = identityFQID;
		_loginList = loginList;
		_authDomainList = authDomainList;
		_internalLoginUserInfoDTO = internalLoginUserInfoDTO;
		_internalLoginSitePolicies = internalLoginSitePolicies;
	}

	public String getIdentityName() {
		return _identityName;
	}

	public void setIdentityName(String name) {
		_identityName = name;
	}
	
	/**
	 * Replaces a null list with a new empty list that is kept in the field, so callers never get
	 * null and items they add stay in this object. The authentication domain list below works the
	 * same way.
	 */
	public List<LoginDTO> getLoginList() 
	{
		if( _loginList == null )
		{
			_loginList = new ArrayList<LoginDTO>();
		}
		return _loginList;
	}

	public void setLoginList(List<LoginDTO> logins) 
	{
		_loginList = logins;
	}
	
	public List<String> getAuthDomainList() 
	{
		if( _authDomainList == null )
		{
			_authDomainList = new ArrayList<String>();
		}
		return _authDomainList;
	}

	public void setAuthDomainList(List<String> authDomainList) 
	{
		_authDomainList = authDomainList;
	}

	public String getIdentityFQID() {
		return _identityFQID;
	}

	public void setIdentityFQID(String identityFQID) {
		_identityFQID = identityFQID;
	}
	public void setinternalLoginSitePolicies(
			InternalLoginSitePolicies internalLoginSitePolicies) {
		_internalLoginSitePolicies = internalLoginSitePolicies;
	}
	public InternalLoginSitePolicies getinternalLoginSitePolicies() {
		return _internalLoginSitePolicies;
	}	
	public void setInternalLoginUserInfo(InternalLoginUserInfoDTO internalLoginUserInfoDTO){
		_internalLoginUserInfoDTO = internalLoginUserInfoDTO;
	}
	public InternalLoginUserInfoDTO getInternalLoginUserInfo(){
		return _internalLoginUserInfoDTO;
	}
}
