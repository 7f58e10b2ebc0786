/*
 * Copies an identity's name, repository id and type, then turns its user classes into three role
 * flags. Matching ignores case. Unrestricted grants all three flags; IdentityAdmin and Operator
 * each set one flag; any other value changes nothing.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.services.information.IdentityInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable copy of an IdentityInfo, with the role memberships derived
 * from its user classes.
 */
public class IdentityInfoDTO implements  Serializable {

	private String _name;	
	private String _repositoryID;
	private String _metadataType;
	
	/**
	 * All three flags start false and stay false when the user class list is null or nothing in it
	 * matches.
	 */
	private boolean _isInOperatorsRole;
	private boolean _isInUnrestrictedRole;
	private boolean _isInUserAdminsRole;
	
	public static final String UNRESTRICTED = "Unrestricted"; 
	public static final String IDENTITY_ADMIN = "IdentityAdmin";
	public static final String OPERATOR = "Operator";
	public static final String NORMAL = "Normal";
	
	public IdentityInfoDTO(IdentityInfo identityInfo) {
		_name = identityInfo.getName();
		_repositoryID = identityInfo.getReposid();		
		_metadataType = identityInfo.getType();
		
		List<String> userClassList = identityInfo.getUserClass();
		// A null list returns early with the name, id and type already copied and every flag
		// false.
		if(userClassList ==null){
			return;
		}
		
		for(String userClass : userClassList){
			// Unrestricted sets every flag, so the loop can stop. ["Operator","unrestricted"]
			// gives all three flags true. ["Operator","IdentityAdmin"] gives operator and user
			// admin true, unrestricted false.
			if(userClass.equalsIgnoreCase(UNRESTRICTED)){
				_isInUnrestrictedRole = true;
				_isInOperatorsRole = true;				
				_isInUserAdminsRole = true;
				break;
			} 
			else if(userClass.equalsIgnoreCase(IDENTITY_ADMIN)){
				_isInUserAdminsRole = true;
			} 
			else if(userClass.equalsIgnoreCase(OPERATOR)){
				// A Normal class, like any unrecognised value, falls through every branch and
				// leaves the flags as they are.
				_isInOperatorsRole = true;
			} 
		}
		
	}
	
	public String getName() {
		return _name;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	public String getRepositoryID() {
		return _repositoryID;
	}

	public void setRepositoryID(String _repositoryid) {
		_repositoryID = _repositoryid;
	}

	public String getMetadataType() {
		return _metadataType;
	}

	public void setMetadataType(String metadataType) {
		_metadataType = metadataType;
	}

	public boolean getIsInOperatorsRole() {
		return _isInOperatorsRole;
	}

	public void setIsInOperatorsRole(boolean inOperatorsRole) {
		_isInOperatorsRole = inOperatorsRole;
	}

	public boolean getIsInUnrestrictedRole() {
		return _isInUnrestrictedRole;
	}

	public void setIsInUnrestrictedRole(boolean inUnrestrictedRole) {
		_isInUnrestrictedRole = inUnrestrictedRole;
	}

	public boolean getIsInUserAdminsRole() {
		return _isInUserAdminsRole;
	}

	public void setIsInUserAdminsRole(boolean inUserAdminsRole) {
		_isInUserAdminsRole = inUserAdminsRole;
	}

}
