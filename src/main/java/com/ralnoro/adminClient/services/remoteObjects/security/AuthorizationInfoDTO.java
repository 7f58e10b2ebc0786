package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Simple POJO object to represent the security authorizations assigned to users,
 * user groups and roles.
 */
@SASScope("ALL") 
@BinaryCompatibilityOnly
public class AuthorizationInfoDTO implements Serializable {
    
    /** User, User Group or Role **/
    private BaseSecurityDTO identity;
    /** List of effective permissions **/
    private List<PermissionInfoDTO> permInfoList = null;
    
    /**
     * Leaves identity and the permission list null; set both before calling toString.
     */
    public AuthorizationInfoDTO(){
    }
    
    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public AuthorizationInfoDTO(BaseSecurityDTO bsi, List<PermissionInfoDTO> pInfoList){
       this.identity = bsi;
       this.permInfoList = pInfoList;
    }
    
    /**
     * Get the User, User Group or Role that is associated with the set of
     * permission infos
     * @return the Object's identity
     */
    public BaseSecurityDTO getIdentity() {
        return identity;
    }

    /**
     * Set the User, User Group or Role that is associated with the set of
     * permission infos
     * @param identity the Object's identity
     */
    public void setIdentity(BaseSecurityDTO identity) {
        this.identity = identity;
    }

    /**
     * Get the List of the effective permissions of all permission infos
     * @return List of of the effective permissions
     */
    public List<PermissionInfoDTO> getPermissionInfoList() {
        return permInfoList;
    }

    /**
     * Set the List of the effective permissions of all permission infos
     * @param permInfoList List of the effective permissions
     */
    public void setPermissionInfoList(List<PermissionInfoDTO> permInfoList) {
        this.permInfoList = permInfoList;
    }
    
    /**
     * Return a String representation of the object's identity and its permissions 
     * (list of StringS).
     */
    public String toString(){
        
        // Both identity and the permission list must be non-null, or this throws
        // NullPointerException.
        return identity.toString() + " " + permInfoList.toString();
    }
    /**
     * Does any of the permissions come directly from the object (explicit or ACT)?
     * @return true if there is at least one explicit or ACT permission
     */
    public boolean hasDirectPermissions() {
    	// A null or empty list counts as having no direct permissions.
    	if (permInfoList == null || permInfoList.size() == 0)
    		return false;
    	
    	// Stops at the first EXPLICIT or ACT entry; any other source is inherited. Keep this test
    	// in step with getDirectAuthorizationInfoDTO.
    	for (PermissionInfoDTO permInfo: permInfoList) {		
    		if (permInfo.getPermissionSource() == PermissionInfoInterface.PermissionSource.EXPLICIT ||
    			permInfo.getPermissionSource() == PermissionInfoInterface.PermissionSource.ACT)
    			return true;
    	}
    	return false;
    }
    /**
     * Collect the permissions that come directly from the object (explicit or ACT).
     * @return AuthorizationInfoDTO with only the explicit and ACT permissions, or null if there are none
     */
    public AuthorizationInfoDTO getDirectAuthorizationInfoDTO() {
       	// Returns null, not an empty DTO, when there is nothing to filter.
       	if (permInfoList == null || permInfoList.size() == 0)
    		return null;
    	
    	// Holds only the EXPLICIT and ACT entries, in their original order.
    	List<PermissionInfoDTO> directPermInfoList = new ArrayList<PermissionInfoDTO>();
    	for (PermissionInfoDTO permInfo: permInfoList) {		
    		if (permInfo.getPermissionSource() == PermissionInfoInterface.PermissionSource.EXPLICIT ||
    			permInfo.getPermissionSource() == PermissionInfoInterface.PermissionSource.ACT)
    			directPermInfoList.add(permInfo);
    	}
    	// The result shares this object's identity reference; callers must handle null when no
    	// entry qualifies.
    	if (directPermInfoList.size() > 0)
    		return new AuthorizationInfoDTO (identity,directPermInfoList);
    	return null;
    }
}
