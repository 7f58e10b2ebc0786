/*
 * Holds one login's user id, authentication domain and password, plus a change-type marker that
 * both constructors set to "No_Change". The no-argument constructor tags the object as "Login" and
 * resolves the matching object type id through the shared objectTypeService; the other constructor
 * copies the common fields through the base class and then the login values.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.UserAndAuthorizationService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.LoginInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.rmi.RemoteException;

public class LoginDTO extends BaseSecurityDTO implements DataChangeTypes{
	private String _userId;
	private String _authDomain;
	private String _password;
	private String _changeType; 
		
	public LoginDTO(){
		_changeType = "No_Change";
		setType("Login");
		// If no type named "Login" exists, the object type set by the base class stays; a null
		// objectTypeService fails here with NullPointerException.
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName("Login");
		if(objType != null){
			setObjectType(objType.getId());//overwrite objecttype
		}
	} 
	
	/**
	 * Exceptions from the remote getters propagate unchanged, so no partly filled object is
	 * returned.
	 */
	public LoginDTO(LoginInterface loginObj) throws RemoteException, ServiceException{
		super(loginObj);
		_userId = loginObj.getUserId();	
		_authDomain = loginObj.getDomain();
		_password = loginObj.getPassword();
		_changeType = "No_Change";
	}
	
	public String getUserId() {
		return _userId;
	}

	public void setUserId(String userId) {
		this._userId = userId;
	}

	public String getAuthDomain() {
		return _authDomain;
	}

	public void setAuthDomain(String authDomain) {
		this._authDomain = authDomain;
	}

	public String getPassword() {
		return _password;
	}

	public void setPassword(String password) {
		this._password = password;
	}

	public String getChangeType()
	{
		return _changeType;
	}

	public void setChangeType(String changeType)
	{
		this._changeType = changeType;
	}

}
