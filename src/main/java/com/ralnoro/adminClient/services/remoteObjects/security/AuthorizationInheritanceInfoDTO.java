package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.AuthorizationsUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.metadata.AccessControlTemplateInterface;
import com.ralnoro.services.information.metadata.AuthorizationBaseInterface;
import com.ralnoro.services.information.metadata.AuthorizationInheritanceInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtilInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/*
 * AuthorizationInheritanceInfoDTO.java
 *
 * This is a replica of a server  AuthorizationInheritanceInfo object. 
 *   It represents an node in a tree. It is used to see who is parent and who inherits what roles access from the parent. 
 *   It includes a few self- explaining properties and also
 *   contains the List of similarly structured objects(next level parents). 
 *   The idea is to show the tree structure of the inheritance of the authorizations definition. 
 *   The root is the object that all evaluation has started from.
 *   
 *
 * For each encountered object:
 * *    hasDirectPermissions flag - true if the object contains explicit roles(or indirectly throughthe role ACT).
 * *    hasNextLevelParents flag - true if the object have parents
 * *    isHidden flag - true if the parent object is hidden    
 * *    object - the object itself
 * *    inheritanceRoleName - the role type inherited from the parent(or its authorizations) by the next level down.
 * *    nextLevelParents - list of parent
 * *      
 */
public class AuthorizationInheritanceInfoDTO implements Serializable {
	private static final long serialVersionUID = 1928281306225301571L;
	// initial object properties, its parent's properties, and so on
	private boolean hasDirectPermissions;
	private boolean hasNextLevelParents;
	private boolean isHidden;
	private BaseSecurityDTO object;
	private String inheritanceRoleName;
	private List<AuthorizationInheritanceInfoDTO> nextLevelParents;
	private List<AuthorizationExplainedInfoDTO> directAuthorizationsInfoDTOs;
	// in case it is the repository ROOT object
	private boolean isAddedRepositoryACT;
	
	/**
	 * Builds this node and, recursively, every parent node below it. Each visible node with direct
	 * permissions costs one fetch from the child server.
	 */
	public AuthorizationInheritanceInfoDTO(AuthorizationInheritanceInfoInterface inheritanceInfo, ChildServerInterface childServerInterface) throws RemoteException, ServiceException {
		this.setHasDirectPermissions(inheritanceInfo.HasDirectPermissions());
		this.setHasNextLevelParents(inheritanceInfo.HasNextLevelParents());
		this.setIsHidden(inheritanceInfo.IsHidden());
		this.setInheritanceRoleName(inheritanceInfo.getInheritanceRoleName());

		// A hidden node keeps object null, so it gets no direct authorizations and no default ACT
		// parent. Its server-supplied parents are still walked.
		if (!isHidden) {
			this.setObject(new BaseSecurityDTO (inheritanceInfo.getObject()));
			if (hasDirectPermissions && object != null ) {
				// Looks the object up by "fqid/metadataType", the form returned by getObjectID.
				MetadataInterface metadata = childServerInterface.fetch(this.getObject().getObjectID());
				AuthorizationUtilInterface authUtil  = metadata.getAuthorizationUtil();
				directAuthorizationsInfoDTOs = AuthorizationsUtil.getDirectAuthorizationsExplainedAll(authUtil);
			}
		}
		
		// a visible top-level object gets its repository's default ACT as the parent
		if ( !hasNextLevelParents && !isHidden && object != null ) {
			// Case-insensitive. In the Foundation repository the node shows as "SAS Folders";
			// elsewhere the repository is appended, giving "BIP Service[repositoryName]".
			if (object.getName().equalsIgnoreCase("BIP Service")) {
				if (object.getRepository().equalsIgnoreCase("Foundation")) {
					object.setName("SAS Folders");
				} else {
					object.setName(object.getName() + 
							"[" + object.getRepository() + "]");
				}
			}
			// the first 8 characters of the FQID identify the repository
			AccessControlTemplateInterface act = AuthorizationsUtil.getDefaultACT(object.getFQID().substring(0, 8), childServerInterface);
			// The ACT node is always a leaf, so the recursion ends here.
			AuthorizationInheritanceInfoDTO nextLevelParentObj = new AuthorizationInheritanceInfoDTO(act, childServerInterface);
			nextLevelParents = new ArrayList<AuthorizationInheritanceInfoDTO>(1);
			nextLevelParents.add(nextLevelParentObj );
			// display the node as parent even if the BO does not have own definitions, (pointing at the repository itself instead)
			this.setHasNextLevelParents(true);
			// Skips the server's parent list, which is empty by the flag tested above.
			return;
		}
		
		// The server must return a non-null list here, even for a node without parents.
		List<AuthorizationInheritanceInfoInterface> inheritanceInfoList = inheritanceInfo.getNextLevelParents();
		nextLevelParents = new ArrayList<AuthorizationInheritanceInfoDTO> (inheritanceInfoList.size());
		for (AuthorizationInheritanceInfoInterface info: inheritanceInfoList) {
			AuthorizationInheritanceInfoDTO infoDTO= new AuthorizationInheritanceInfoDTO (info, childServerInterface);
			nextLevelParents.add(infoDTO);
		}
	}
	/**
	 * 
	 * @param act - the repository itself represented as its ACT
	 * @param childServerInterface - the repository for the object
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public AuthorizationInheritanceInfoDTO(AccessControlTemplateInterface act, ChildServerInterface childServerInterface ) throws RemoteException, ServiceException {
		// Represents the repository through its ACT. It never has parents and is never hidden,
		// which keeps the tree finite.
		this.setHasNextLevelParents(false); 
		this.setIsHidden(false); 
		this.setObject(new BaseSecurityDTO (act));
		
		AuthorizationBaseInterface authUtil  = act.getAuthorizationDefinitionUtil() ;
		directAuthorizationsInfoDTOs = AuthorizationsUtil.getDirectAuthorizationsExplainedAll (authUtil);
		// Derived from the fetched list, which must not be null.
		this.setHasDirectPermissions(directAuthorizationsInfoDTOs.size() > 0);
		this.setInheritanceRoleName("Repsository ACT");
		this.setIsAddedRepositoryACT (true);
	}

	public boolean isHasDirectPermissions() {
		return hasDirectPermissions;
	}
	public void setHasDirectPermissions(boolean hasDirectPermissions) {
		this.hasDirectPermissions = hasDirectPermissions;
	}
	public boolean isHasNextLevelParents() {
		return hasNextLevelParents;
	}
	public void setHasNextLevelParents(boolean hasNextLevelParents) {
		this.hasNextLevelParents = hasNextLevelParents;
	}
	public boolean getIsHidden() {
		return isHidden;
	}
	public void setIsHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}
	public BaseSecurityDTO getObject() {
		return object;
	}
	public void setObject(BaseSecurityDTO object) {
		this.object = object;
	}
	public String getInheritanceRoleName() {
		return inheritanceRoleName;
	}
	public void setInheritanceRoleName(String inheritanceRoleName) {
		this.inheritanceRoleName = inheritanceRoleName;
	}
	public List<AuthorizationInheritanceInfoDTO> getNextLevelParents() {
		return nextLevelParents;
	}
	public void setNextLevelParents(List<AuthorizationInheritanceInfoDTO> nextLevelParents) {
		this.nextLevelParents = nextLevelParents;
	}
	public List<AuthorizationExplainedInfoDTO> getDirectAuthorizationsInfoDTOs() {
		return directAuthorizationsInfoDTOs;
	}
	public void setDirectAuthorizationsInfoDTOs(
			List<AuthorizationExplainedInfoDTO> directAuthorizationsInfoDTOs) {
		this.directAuthorizationsInfoDTOs = directAuthorizationsInfoDTOs;
	}
	public boolean getIsAddedRepositoryACT() {
		return isAddedRepositoryACT;
	}
	public void setIsAddedRepositoryACT(boolean isAddedRepositoryACT) {
		this.isAddedRepositoryACT = isAddedRepositoryACT;
	}
	
}
