package com.ralnoro.adminClient.services;

import com.ralnoro.adminClient.services.remoteObjects.security.AccessControlTemplateBTO;
import com.ralnoro.adminClient.services.remoteObjects.security.AccountsInfo;
import com.ralnoro.adminClient.services.remoteObjects.security.AuthorizationExplainedInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.AuthorizationIdentityInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.AuthorizationInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.AuthorizationInheritanceInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.BaseSecurityDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.CapabilityActionItem;
import com.ralnoro.adminClient.services.remoteObjects.security.CapabilityTreeDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.CapabilityUGRItem;
import com.ralnoro.adminClient.services.remoteObjects.security.CapabilityUGRTreeDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.ContactInfo;
import com.ralnoro.adminClient.services.remoteObjects.security.EmailDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.IdentityBTO;
import com.ralnoro.adminClient.services.remoteObjects.security.IdentityGroupBTO;
import com.ralnoro.adminClient.services.remoteObjects.security.IdentityInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.InternalLoginUserInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.LocationDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.LoginDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.PermissionExplainedInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.PermissionInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.PersonBTO;
import com.ralnoro.adminClient.services.remoteObjects.security.PhoneDTO;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.impl.AuthenticationDomainImpl;
import com.ralnoro.nls.collator.SASCollator;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ACTEntry;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.IdentityInfo;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.InternalLoginSitePolicies;
import com.ralnoro.services.information.InternalLoginUserInfo;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.AccessControlTemplateInterface;
import com.ralnoro.services.information.metadata.AuthorizationBaseInterface;
import com.ralnoro.services.information.metadata.AuthorizationExplainedInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationIdentityInfo;
import com.ralnoro.services.information.metadata.AuthorizationIdentityInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationInfo;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationInheritanceInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtilInterface;
import com.ralnoro.services.information.metadata.EmailInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.LocationInterface;
import com.ralnoro.services.information.metadata.LoginInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PermissionExplainedInfoInterface;
import com.ralnoro.services.information.metadata.PermissionInfo;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.PhoneNumberInterface;
import com.ralnoro.services.information.metadata.RoleInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeUIService;
import com.ralnoro.util.Comparator;

import flex.messaging.MessageException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UserAndAuthorizationService {
	
	/**
	 * Static, so the value last given to setObjectTypeService through any instance is the one
	 * every instance sees; objectTypeUIService below is shared the same way.
	 */
	public static ObjectTypeService objectTypeService;
	public static ObjectTypeUIService objectTypeUIService;
	
	public void setObjectTypeService(ObjectTypeService newObjectTypeService){
		objectTypeService = newObjectTypeService;
	}
	
	/**
	 * The parameter shadows the static field, so the assignment has to go through the class name;
	 * a plain assignment would only overwrite the parameter.
	 */
	public void setObjectTypeUIService(ObjectTypeUIService objectTypeUIService) {
		UserAndAuthorizationService.objectTypeUIService = objectTypeUIService;
	}
	
	/**
	 * Read only by changeInternalPassword, which hands the password reset to this service instead
	 * of to the metadata server.
	 */
	private  UserServiceInterface userService;
	/**
	 * Factory for every new metadata object made here: templates, identities, emails, phones,
	 * locations, logins and authentication domains. It must be set through setInformationService
	 * before any create or save method runs.
	 */
	private  InformationServiceInterface informationService;
	
	public void setUserService(UserServiceInterface newUserService){
		userService = newUserService;
	}
	
	public void setInformationService(InformationServiceInterface newInformationService){
		informationService = newInformationService;
	}
	
	/**
	 * Type codes compared case-insensitively against the type argument of createNewIdentity.
	 * USER_TYPE_NUMBER selects a Person in the foundation repository and ROLE_TYPE_NUMBER a Role.
	 * Any other value, GROUP_TYPE_NUMBER included, selects a UserGroup.
	 */
	public static String USER_TYPE_NUMBER = "151";
	public static String GROUP_TYPE_NUMBER = "152";
	public static String ROLE_TYPE_NUMBER = "148";
	
	public static String INTERNAL_ID_DOMAIN = "@saspw";
	
	/**
	 * Association names that haveReferencesInDomain passes to haveAssociationsInDomain. Each one
	 * is written as an element into the query template and given again as the association to
	 * count.
	 */
	public static String ASSOCIATION_TYPE_LOGINS = "Logins";
	public static String ASSOCIATION_TYPE_CONNECTIONS = "Connections";

	
	// Authorizations methods
	
	/**
	 * Calls isAuthorized method on the object with WriteMetadata permission to check whether
	 * the object is writable or not.
	 * @param objectURI
	 * @return true if the object is writable else false.
	 */
	public boolean isObjectWritable(String objectURI) {
		// Asks the server whether the current session holds WriteMetadata on the object. The null
		// first argument is passed to isAuthorized exactly as written.
		try {
			MetadataServerInterface server = ServiceUtil.getMetadataServer();
			return server.isAuthorized(null, objectURI, "WriteMetadata");
		} catch (ServiceException se) {
			// After a handled ServiceException the answer is false, so a server error reads the
			// same as "not writable".
			AuthorizationsUtil.handleServiceException(se);
			return false;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}

	
	/**
	 * 
	 * Returns a list with MetadataServer repositories names.
	 * 
	 * @return List of Strings
	 */
	public java.util.List<String> getRepositoryNames(){
		// Returns the server's list as is, in the server's order.
		List<String> list;
		try {
			MetadataServerInterface server = ServiceUtil
				 .getMetadataServer();
			list = server.getRepositoryNames();
			return list;
		} catch (ServiceException e) {
			// On a handled ServiceException an empty list is returned rather than null, so callers
			// can iterate the result without a null check.
			AuthorizationsUtil.handleServiceException(e);
			return new ArrayList<String>(0);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	/**
	 * Create new ACT
	 * 
	 * @param typeNumber
	 * @param name
	 * @param repositoryName
	 * @return AccessControlTemplateBTO object
	 */
	public AccessControlTemplateBTO createNewACT(String typeNumber, String name, String repositoryName){
		// Creates the template in the repository named by repositoryName and wraps the saved
		// object in a BTO. A null repository name or an unknown name is passed straight to
		// getRepository and is not checked here.
		try {
			MetadataServerInterface server = ServiceUtil
				 .getMetadataServer();
			RepositoryInterface repos = server.getRepository(repositoryName);

			AccessControlTemplateInterface newACT = (AccessControlTemplateInterface) informationService.newMetadata(null, name, repos, "AccessControlTemplate");
			// If the first update() fails, the object that newMetadata just created is deleted and
			// the same exception is rethrown. The outer catches then report it as a handled
			// ServiceException or a MessageException, so no unsaved template is left behind by
			// this method.
			try {
				newACT.update();
			} catch (Exception e) {
				newACT.delete();
				throw e;
			}
			AccessControlTemplateBTO actDTO = new AccessControlTemplateBTO(newACT);
			return actDTO;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	//==================== ACT methods
	
	/**
	 * 
	 * Returns a list with ACTBTO objects from all repositories; the ones applied on the selected object are marked as applied.
	 * 
	 * @param objectID
	 * @return List of AccessControlTemplateBTO objects
	 */
	public List<AccessControlTemplateBTO> getAllACTsForObj(String objectID) {
		// Starts as an empty list, so a handled ServiceException from the template listing still
		// returns a non-null, empty list.
		List<AccessControlTemplateBTO> allActList = new ArrayList<AccessControlTemplateBTO>();
		try {
			allActList = 
				AuthorizationsUtil.getAccessControlTemplateList(ServiceUtil.getMetadataServer());
			// getAppliedACTsOnObj handles its own ServiceException and then returns an empty list.
			// In that case every template here keeps applied=false.
			List<AccessControlTemplateBTO> appliedActList = this.getAppliedACTsOnObj(objectID);
			// Applied templates are matched by FQID through a set, so marking costs one lookup per
			// template. For example, with applied {A, C} and all {A, B, C}, A and C get
			// applied=true and B is left as built.
			Set appliedACT_FQIDSet = new HashSet(appliedActList.size());
			for(AccessControlTemplateBTO act: appliedActList)
				appliedACT_FQIDSet.add(act.getFQID());
			
			for(AccessControlTemplateBTO act: allActList)
				if (appliedACT_FQIDSet.contains(act.getFQID()))
					act.setApplied(true);
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}
		return allActList;
	}
	
	/**
	 * 
	 * Returns a list with ACT BTO objects that are applied on the selected object.
	 * 
	 * @param objectID
	 * @return List of AccessControlTemplateBTO objects
	 */
	public List getAppliedACTsOnObj(String objectID) {
		// Every template attached to the object's authorization utility is wrapped and flagged
		// applied=true. The result is empty, never null, when none are applied or a
		// ServiceException is handled.
		List<AccessControlTemplateBTO> actList = new ArrayList<AccessControlTemplateBTO>();
		try {
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);

			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			List<AccessControlTemplateInterface> acts = authUtil.getACTs();
			for(AccessControlTemplateInterface act : acts) {
				AccessControlTemplateBTO actDTO = new AccessControlTemplateBTO(act);
				actDTO.setApplied(true);
				actList.add(actDTO);
			}
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}
		return actList;
	}
	
	/** 
	 * Gets All ACTs from all repositories
	 */
	public List<AccessControlTemplateBTO> getAccessControlTemplateList() throws ServiceException, RemoteException {
		 // Unlike most public methods here, this one lets ServiceException and RemoteException
		 // reach its caller. Templates are collected repository by repository, and each BTO is
		 // tagged with the name of the repository it came from.
		 List<AccessControlTemplateBTO> actBTOList = new ArrayList<AccessControlTemplateBTO>();

		 MetadataServerInterface server = ServiceUtil
		 		.getMetadataServer();
	
		 List<String> repositoryNameList = server.getRepositoryNames();
	
		 for (String repositoryName : repositoryNameList) {
			 RepositoryInterface repository = server.getRepository(repositoryName);
			 // The 0 is passed to getAccessControlTemplateList as given, the same value
			 // saveRepositoryACTChange uses. Each raw entry is cast to ACTEntry before wrapping.
			 List actEntries = server.getAccessControlTemplateList(repository, 0);
			 for(int i=0; i < actEntries.size(); i++)
				 actBTOList.add(new AccessControlTemplateBTO((ACTEntry)actEntries.get(i), repositoryName));
		 }
		return actBTOList;
	}
	/**
	 * Gets list of permissions names for specified ACT pattern
	 */
	public List<String> getPermissionListForACTPattern(String actObjectID) {
		// For a template, the permission names come from its authorization definition utility, not
		// from getAuthorizationUtil as in getPermissionList. A handled ServiceException returns
		// null, so callers have to tell null apart from an empty list.
		List<String> permissionNames = null;
		try {
			
			AccessControlTemplateInterface act = (AccessControlTemplateInterface) AuthorizationsUtil.getObjectInChildTransaction(actObjectID);
			AuthorizationBaseInterface authUtil = act.getAuthorizationDefinitionUtil();
			permissionNames = authUtil.getApplicablePermissions();
			return permissionNames;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		} 
	}
	/**
	 * Gets list of permissions
	 */
	public List<String> getPermissionList(String objectID) {
		// Works like getPermissionListForACTPattern for an ordinary object, using the object's
		// authorization utility. It returns null after a handled ServiceException.
		List<String> permissionNames = null;
		try {
			
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);

			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			permissionNames = authUtil.getApplicablePermissions();
			return permissionNames;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
		
	}
	
//	====================Memberships methods
	
	/**
	 * 
	 * Returns an IdentityBTO object with 3 arrays/list:
	 * - children - groups and users - members
	 * - parentGroups - list of groups that the current identity is a member of
	 * - parentRoles - set of roles assigned to the current identity
	 * @param objectID
	 * @return IdentityBTO object
	 */
	public IdentityBTO getIdentityWithParentGroupsAndRoles(String objectID) {
		// Null is returned both when the fetch finds nothing and after a handled ServiceException.
		IdentityBTO identityBTO = null;
		try {
			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();

			IdentityInterface identity = (IdentityInterface) server
					.fetch(objectID);
			if (identity != null){
				// One visited list is shared by the root BTO and both implicit group BTOs, so all
				// three constructions see the same record of FQIDs already visited.
				List visitedIdentitiesFQIDList = new ArrayList();
				identityBTO = new IdentityBTO(identity, visitedIdentitiesFQIDList);
				// Unless the identity is a predefined group, PUBLIC and then SASUSERS are appended
				// after the parent groups the BTO already holds. The list is created first if the
				// BTO left it null, and a group that cannot be found is skipped.
				if (!AuthorizationsUtil.isPredefinedGroup(identityBTO)){
					IdentityGroupInterface implicitGroup = (IdentityGroupInterface) AuthorizationsUtil.getIdentity("IdentityGroup", "PUBLIC");
					if (implicitGroup != null){
						if (identityBTO.getParentGroups() == null)
							identityBTO.setParentGroups(new ArrayList());

						identityBTO.getParentGroups().add(
							new IdentityBTO(implicitGroup,visitedIdentitiesFQIDList));
					}
					implicitGroup = (IdentityGroupInterface) AuthorizationsUtil.getIdentity("IdentityGroup", "SASUSERS");
					if (implicitGroup != null){
						if (identityBTO.getParentGroups() == null)
							identityBTO.setParentGroups(new ArrayList());

						identityBTO.getParentGroups().add(
							new IdentityBTO(implicitGroup,visitedIdentitiesFQIDList));
					}
				}
			}
			return identityBTO;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}

	/**
	 * Returns a list of IdentityBTO objects (Groups/Roles). Each Group/Role contains an Array of all children.
	 * 
	 * @param addedGroupsIds
	 * @return List of IdentityBTO objects
	 */
	public List getGroupsWithAllMembers(String[] addedGroupsIds) {
		// A null array throws NullPointerException here, before the try, so it reaches the caller
		// unconverted.
		List groupsList = new ArrayList(addedGroupsIds.length);
		try {
			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();

			for (int i=0; i<addedGroupsIds.length; i++){
				// Bare IDs become fetch keys by appending the type suffix; for example "abc" is
				// fetched as "abc/IdentityGroup". IDs whose fetch returns null are skipped, so the
				// result can be shorter than the input.
				String key = addedGroupsIds[i]+"/IdentityGroup";
				IdentityGroupInterface identityGroup = (IdentityGroupInterface) server.fetch(key);
				if (identityGroup != null)
					groupsList.add(new IdentityGroupBTO(identityGroup, new ArrayList()));					
			}
			return groupsList;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	/**
	 * Returns IdentityBTO objects(Group/Role) based on objectID. This method is similar to getGroupsWithAllMembers
	 * but it returns only one Group/Role.
	 * 
	 * @param objectID
	 * @return IdentityBTO object
	 */
	public IdentityGroupBTO getGroupOrRoleWithAllMembers(String objectID) {
		IdentityGroupBTO identityGroupBTO = null;
		try {
			// The result of getIdentity is cast to a group. Any other identity type fails with
			// ClassCastException, and the generic catch turns that into a MessageException.
			IdentityGroupInterface identityGroup = (IdentityGroupInterface) AuthorizationsUtil.getIdentity(objectID);
			if (identityGroup != null){
				identityGroupBTO =  new IdentityGroupBTO(identityGroup, new ArrayList());
			}
			return identityGroupBTO;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	/**
	 * Returns a list of IdentityBTO (Groups/Roles). Each Group/Role contains an Array of all parents.
	 * 
	 * @param addedGroupsIds
	 * @return List
	 */
	public List getGroupsWithAllParents(String[] addedGroupsIds) {
		// Same key building and null skipping as getGroupsWithAllMembers. The difference is that
		// plain IdentityBTO objects are built here.
		List groupsList = new ArrayList(addedGroupsIds.length);
		try {
			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();

			for (int i=0; i<addedGroupsIds.length; i++){
				String key = addedGroupsIds[i]+"/IdentityGroup";
				IdentityGroupInterface identityGroup = (IdentityGroupInterface) server.fetch(key);
				// A new visited list is made for every group, so no visited entries carry over
				// from one group to the next.
				List visitedIdentitiesFQIDList = new ArrayList();
				if (identityGroup != null)
					groupsList.add(new IdentityBTO(identityGroup, visitedIdentitiesFQIDList));					
			}
			return groupsList;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	/**
	 * Returns IdentityGroup and Role identities with basic properties (name, description, repositoryName)
	 * 
	 * @return List
	 */
	public List getAllGroupsAndRoles(){
        // 26780 is passed as given; it is the same OMR flag value used by every browse search in
        // this class.
        int flags = 26780;
        FilterInterface filter = new Filter();
        filter.setOMRFlags(flags );
        // Groups and roles are both created with identity type IdentityGroup in createNewIdentity,
        // so this single type filter returns both.
        filter.setType("IdentityGroup");

        List identitiesList = null;
		try {
			identitiesList = ServiceUtil
					.getMetadataServer().browseSearch(filter);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
		// Reached only when the search succeeded. Each browse entry becomes a BaseSecurityDTO, in
		// server order.
		List idList = new ArrayList(identitiesList.size());
        for (int i=0; i<identitiesList.size();i++){
        	BrowseMetadataInterface bmi = (BrowseMetadataInterface)identitiesList.get(i);
        	idList.add(new BaseSecurityDTO(bmi));
        }
		return idList;
	}
	
	public List searchIdentities(String xmlSelect){
        int flags = 26780;
        FilterInterface filter = new Filter();
        filter.setOMRFlags(flags );
        filter.setType("Identity");
        // xmlSelect becomes the explicit omi search string unaltered. Unlike
        // searchIdentitiesByType, a null or blank value is not tested first.
        filter.setExplicitSearchString("omi", xmlSelect);

        List identitiesList = null;
		try {
			identitiesList = ServiceUtil
					.getMetadataServer().browseSearch(filter);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
		List idList = new ArrayList(identitiesList.size());
        for (int i=0; i<identitiesList.size();i++){
        	BrowseMetadataInterface bmi = (BrowseMetadataInterface)identitiesList.get(i);
        	// Results are wrapped as IdentityBTO here, while the other browse searches wrap them
        	// as BaseSecurityDTO.
        	idList.add(new IdentityBTO(bmi));
        }
		return idList;
		

	}
	
	public List searchIdentitiesByType(String type, String xmlSelect){
		// The type is matched case-insensitively: "User" searches Person, "Group" and "Role" both
		// search IdentityGroup, and anything else searches all Identity objects. A null type
		// throws NullPointerException before any search.
		boolean searchUser = type.equalsIgnoreCase("User");
		boolean searchGroup = type.equalsIgnoreCase("Group");
		boolean searchRole = type.equalsIgnoreCase("Role");
		
        int flags = 26780;
        FilterInterface filter = new Filter();
        filter.setOMRFlags(flags );
        if (searchUser) {
        	filter.setType("Person");
        }
        else 
        	if (searchGroup || searchRole)
        		filter.setType("IdentityGroup");
        	else
        		filter.setType("Identity");
		// Only a non-blank select string narrows the search; null or whitespace leaves the type
		// filter alone.
		if ((xmlSelect != null)&& (xmlSelect.trim().length() > 0))
			filter.setExplicitSearchString("omi", xmlSelect);
		
		
        List identitiesList = null;
		try {
			identitiesList = ServiceUtil
					.getMetadataServer().browseSearch(filter);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
		List idList = new ArrayList(identitiesList.size());
        for (int i=0; i<identitiesList.size();i++){
			// Because groups and roles share the IdentityGroup type, the smart type decides what
			// is kept below. For a "User" request, or any unmatched type, no entry is skipped.
			BrowseMetadataInterface bmi = (BrowseMetadataInterface)identitiesList.get(i);

			// don't return roles when groups are requested, nor groups when roles are requested
			if ((searchGroup && bmi.getSmartType().equalsIgnoreCase("Role")) || 
					(searchRole && bmi.getSmartType().equalsIgnoreCase("UserGroup"))) {
				continue;
			}
        	idList.add(new BaseSecurityDTO(bmi));
        }
		return idList;
		

	}
    /** 
     * Return all users and groups with basic properties (name, description, repositoryName)
     * 
     * @param localeString
     * 
     * @return List
     */
    public List getAllUsersAndGroups(String localeString) throws Exception {
		// Every identity is fetched and then filtered in memory. The same flag value and type
		// filter as getAllUsersGroupsAndRoles are used.
		int flags = 26780;
		FilterInterface filter = new Filter();
		filter.setOMRFlags(flags);
		filter.setType("Identity");

		List identitiesList = null;
		try {
			identitiesList = ServiceUtil.getMetadataServer().browseSearch(
					filter);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
		List idList = new ArrayList(identitiesList.size());
		for (int i = 0; i < identitiesList.size(); i++) {
			BrowseMetadataInterface bmi = (BrowseMetadataInterface) identitiesList
					.get(i);
			// Entries whose PublicType is exactly "Role" are dropped, leaving users and groups.
			// Entries with no PublicType are kept.
			if (bmi.get("PublicType") != null
					&& bmi.get("PublicType").equals("Role"))
				continue;
			idList.add(new BaseSecurityDTO(bmi));
		}
		Locale currentLocale;
		// localeString is split on underscores. "fr_CA" gives language fr and country CA, "fr"
		// gives fr with an empty country, and any third part such as a variant is ignored. A null
		// localeString throws NullPointerException.
		String[] localeStrArray = localeString.split("_");
		if (localeStrArray.length > 1)
			currentLocale = new Locale (localeStrArray[0], localeStrArray[1]);
		else
			currentLocale = new Locale (localeStrArray[0], "");
		// The collator is created once per call for the requested locale, and the anonymous
		// comparator below captures it.
		SASStringComparator comparator = SASCollatorFactory
				.createCollator(currentLocale);
		// Labels are compared with the collator at strength 0 only when the factory returned a
		// SASCollator. Otherwise every pair compares as 0, and because Collections.sort is stable,
		// the server order is kept.
		Comparator compareFunction = new Comparator() {
			public int compare(Object o1, Object o2) {
				int rc = 0;
				if (comparator instanceof SASCollator) {
					SASCollator collator = (SASCollator) comparator;
					collator.setStrength(0);
					String stringA = ((BaseSecurityDTO) o1).getLabel();
					String stringB = ((BaseSecurityDTO) o2).getLabel();
					rc = collator.compare(stringA, stringB);
				}
				return rc;
			}
		};
		
		// Sorting happens only after filtering, so just users and groups are ordered.
		Collections.sort(idList, compareFunction);
		return idList;
	}
    /** 
     * Return all users, groups and roles with basic properties (name, description, repositoryName)
     * 
     * @param localeString
     * 
     * @return List
     */
    public List getAllUsersGroupsAndRoles(String localeString) throws Exception {
		// Same search, locale parsing and label sort as getAllUsersAndGroups, except that roles
		// are kept.
		int flags = 26780;
		FilterInterface filter = new Filter();
		filter.setOMRFlags(flags);
		filter.setType("Identity");

		List identitiesList = null;
		try {
			identitiesList = ServiceUtil.getMetadataServer().browseSearch(
					filter);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
		List idList = new ArrayList(identitiesList.size());
		for (int i = 0; i < identitiesList.size(); i++) {
			BrowseMetadataInterface bmi = (BrowseMetadataInterface) identitiesList
					.get(i);
			BaseSecurityDTO dto = new  BaseSecurityDTO(bmi);
			// Each DTO also gets its object type name localized for localeString, through
			// AuthorizationsUtil, before sorting.
			dto.setObjectTypeLocalizedName(AuthorizationsUtil.getObjectTypeLocalizedName(dto.getObjectType(), localeString));
			idList.add(dto);
		}
		Locale currentLocale;
		String[] localeStrArray = localeString.split("_");
		if (localeStrArray. length > 1)
			currentLocale = new Locale (localeStrArray[0], localeStrArray[1]);
		else
			currentLocale = new Locale (localeStrArray[0], "");
		SASStringComparator comparator = SASCollatorFactory
				.createCollator(currentLocale);
		Comparator compareFunction = new Comparator() {
			public int compare(Object o1, Object o2) {
				int rc = 0;
				if (comparator instanceof SASCollator) {
					SASCollator collator = (SASCollator) comparator;
					collator.setStrength(0);
					String stringA = ((BaseSecurityDTO) o1).getLabel();
					String stringB = ((BaseSecurityDTO) o2).getLabel();
					rc = collator.compare(stringA, stringB);
				}
				return rc;
			}
		};
		
		Collections.sort(idList, compareFunction);
		return idList;
	}
	
	/**
	 * Returns the parent objects of the specified object <BR>
	 * The String contains XML with Repository, Library and Folders information
	 * 
	 * @param objectID
	 * @return XML String with Repository, Library and Folders information
	 */
	public String getParentObjects(String objectID) {
		// Builds nested XML from the repository down to the object itself. For object O in folder
		// F, the result is the repository element wrapping F, which wraps O.
		String result = "";
		try {
            BrowseMetadataInterface metadataObject = AuthorizationsUtil.getBrowseMetadata(objectID);
			// An ID that resolves to nothing returns an empty string rather than null.
			if (metadataObject == null) {
				return "";
			}

			// The chain starts with the object itself, so the object becomes the innermost
			// element.
			List parentsList = new ArrayList();
			parentsList.add(metadataObject);
			// Each step takes only the first parent, so an object with several parents is reported
			// along its first chain. The walk ends when getParents returns an empty list.
			List parents = metadataObject.getParents();
			while (parents.size() > 0) {
				BrowseMetadataInterface bmi = (BrowseMetadataInterface) parents
						.get(0);
				parentsList.add(bmi);
				parents = bmi.getParents();
			}

			// Each pass wraps everything built so far. With the list [O, F, L], pass one gives O,
			// pass two gives F around O, and pass three gives L around F around O, so the last
			// ancestor found ends up outermost.
			for (int i = 0; i < parentsList.size(); i++) {
				BrowseMetadataInterface tree = (BrowseMetadataInterface) parentsList
						.get(i);
				// Only the name passes through escapeXml; the id and type values are inserted as
				// returned.
				String temp = "<Object id='" + tree.get("Id") + "' name='"
						+ escapeXml(tree.getName()) + "' type='" + tree.getNativeType()
						+ "'>";

				temp = temp + result;
				temp = temp + "</Object>";
				result = temp;
			}

			// append Repository as parent to tree
			MetadataInterface rootFolder = ServiceUtil.getMetadataServer().getRootFolder(); 
			result = "<Object id='"+rootFolder.getReposId()+"' name='"+escapeXml(rootFolder.getName()) +"' type='"+ rootFolder.getType() +"'>"+result+"</Object>";
			return result;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	private static String escapeXml(String s) {
		if (s == null)
			return null;
		// The ampersand is replaced first so that the entities added by the later replacements are
		// not escaped again. For example, a<b&c becomes a&lt;b&amp;c. Null is returned unchanged.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}
	
	public void saveMembershipsChanges(String rootIdentityFQID, String[] addedIdentityFQIDs, String[] removedIdentityFQIDs){
		// Returns without any server call when both arrays are empty. A null array throws
		// NullPointerException before the try.
		if ((addedIdentityFQIDs.length == 0)
				&& (removedIdentityFQIDs.length == 0)) {
			return;
		}
		try {
			// Additions are sent before removals, so an FQID present in both arrays goes to
			// addToGroupsOrRoles first and to removeFromGroupsOrRoles second.
			IdentityInterface rootIdentity = AuthorizationsUtil.getIdentityByFQID(rootIdentityFQID);
			AuthorizationsUtil.addToGroupsOrRoles(rootIdentity, addedIdentityFQIDs);
			AuthorizationsUtil.removeFromGroupsOrRoles(rootIdentity, removedIdentityFQIDs);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	public void saveMembersChanges(String rootIdentityGroupId, String[] addedMembersIds, String[] removedMembersIds){
		try {
			// Unlike saveMembershipsChanges, there is no early return for empty arrays; the empty
			// case is left to AuthorizationsUtil.saveGroupMembersChanges.
			AuthorizationsUtil.saveGroupMembersChanges(
					rootIdentityGroupId, 
					addedMembersIds, 
					removedMembersIds);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	/**
	 * Creates a new Person/User, IdentityGroup/Group, IdentityGroup/Role with specified type, name and displayName.
	 * 
	 * @param type
	 * @param name
	 * @param displayName
	 * @param reposName
	 * @return IdentityBTO object of the new identity
	 */
	public IdentityBTO createNewIdentity(String type, String name, String displayName, String reposName){
		try {
			MetadataServerInterface server = ServiceUtil
				 .getMetadataServer();
			RepositoryInterface reposInterface;
			// Users are always created in the foundation repository, and reposName is then not
			// consulted. Groups and roles go to the repository named by reposName.
			if (type.equalsIgnoreCase(USER_TYPE_NUMBER))
				reposInterface = server.getFoundationRepository();
			else
				reposInterface = server.getRepository(reposName);
			
			// identityType is only reported back in the BTO, while publicType is what newMetadata
			// receives. For ROLE_TYPE_NUMBER this gives IdentityGroup and Role; for any other
			// non-user code it gives IdentityGroup and UserGroup.
			String identityType;
			String publicType;
			if(type.equalsIgnoreCase(USER_TYPE_NUMBER)){
				identityType="Person";
				publicType="User";
			}
			else{
				identityType="IdentityGroup";
				if(type.equalsIgnoreCase(ROLE_TYPE_NUMBER))
					publicType="Role";
				else
					publicType="UserGroup";
			}

			// The display name is set before the first update(), so name and display name are sent
			// together.
			IdentityInterface newIdentity = (IdentityInterface) informationService.newMetadata(null, name, reposInterface, publicType);
			newIdentity.setDisplayName(displayName);
			// Same create-then-rollback pattern as createNewACT: if update() fails, the new
			// identity is deleted and the exception is rethrown.
			try {
				newIdentity.update();
			} catch (Exception e) {
				newIdentity.delete();
				throw e;
			}
			// The returned BTO is built from the inputs plus the new repository ID rather than
			// re-read from the server.
			IdentityBTO identity = new IdentityBTO(
					publicType,
					identityType,
					name,
					displayName,
					newIdentity.getReposId());
			return identity;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		} 
	}
	
	/**
	 * Deletes the specified Identity Object(Person, Group, Role)
	 * 
	 * @param selectedIdentity
	 * @return the deleted identity
	 */
	public BaseSecurityDTO deleteIdentity(BaseSecurityDTO selectedIdentity){
		try {
			MetadataServerInterface server = ServiceUtil
				 .getMetadataServer();
			// The identity is fetched by the DTO's object ID, deleted, and then update() is
			// called. deleteObject uses the same delete-then-update pairing. A fetch that returns
			// null fails at delete() and is reported as a MessageException.
			IdentityInterface identity = (IdentityInterface) server
				.fetch(selectedIdentity.getObjectID()); 
			identity.delete();
			identity.update();
			// On success the caller gets back the same DTO it passed in.
			return selectedIdentity;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	//===================== Accounts methods
	
	/**
	 * Get Login info DTO object
	 */
	public AccountsInfo getAccounts(String objectID) {
		try {
			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();
			IdentityInterface identity = (IdentityInterface) server.fetch(objectID);
			IdentityInfo identityInfo = server.getIdentityInfo();
			// The logins of the fetched identity are copied into LoginDTO objects. The cast to
			// IdentityInterface means a non-identity ID fails and is reported as a
			// MessageException.
			List logins = identity.getLogins();
			List loginList = new ArrayList();
			for (Object login : logins)
				loginList.add(new LoginDTO((LoginInterface) login));
			
			// All authentication domain names are sent with every account view so the client can
			// choose among them.
			List authDomainsList = AuthorizationsUtil.getAuthenticationDomains();
			List domainStringList = new ArrayList();
			for (Object domain : authDomainsList)
				domainStringList.add(((BrowseMetadataInterface) domain).getName());

			InternalLoginSitePolicies internalLoginSitePolicy = null;
			InternalLoginUserInfo internalLoginUserInfo = null;
			InternalLoginUserInfoDTO internalLoginUserInfoDTO = null;
			// Internal login data is read only for a Person, using that person's name. Groups and
			// roles leave both internal fields null.
			if (identity instanceof PersonInterface) {
				
				internalLoginUserInfo = server.getInternalLoginUserInfo(identity.getName());
				internalLoginUserInfoDTO = new InternalLoginUserInfoDTO(internalLoginUserInfo);

				IdentityInfoDTO identityInfoDTO = new IdentityInfoDTO(identityInfo);
				// Site policies are read only when the current session is in the unrestricted or
				// user-admins role; the edited identity's own rights do not matter here. Otherwise
				// null is passed.
				if ((identityInfoDTO.getIsInUnrestrictedRole()) || (identityInfoDTO.getIsInUserAdminsRole())) {
					internalLoginSitePolicy = server.getInternalLoginSitePolicies();
				}
			}
 
			return new AccountsInfo(identity.getName(), objectID, loginList, 
					domainStringList, internalLoginUserInfoDTO, internalLoginSitePolicy);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		} 
	}

	public ContactInfo getContactInfo(String objectID) {
		try {
			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();
			// The cast requires a Person. Any other identity type fails and is reported as a
			// MessageException.
			PersonInterface person = (PersonInterface) server.fetch(objectID);

			// Emails, phones and locations are each copied into DTO lists in server order and
			// returned under the same object ID.
			List emailList = new ArrayList();
			List emails = person.getEmails();
			for (Object email : emails)
				emailList.add(new EmailDTO((EmailInterface) email));

			List phones = person.getPhoneNumbers();
			List phoneList =  new ArrayList();
			for (Object phone : phones)
				phoneList.add(new PhoneDTO((PhoneNumberInterface) phone));

			List locations = person.getLocations();
			List locationList = new ArrayList();
			for (Object location : locations)
				locationList.add(new LocationDTO((LocationInterface) location));

			return new ContactInfo(objectID, emailList, phoneList, locationList);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		} 
	}

	/**
	 * Each contact entry carries a change type, compared case-insensitively. "New" creates and
	 * attaches an object, "Deleted" detaches a fetched one, and any other value edits the fetched
	 * one in place.
	 */
	public ContactInfo saveContactInfo(ContactInfo contactInfo) {

		List<EmailInterface> newEmailList = null;
		List<PhoneNumberInterface> newPhoneList = null;
		List<LocationInterface> newLocationList = null;

		try {
			PersonInterface identity = (PersonInterface) ServiceUtil.getMetadataServer()
					.fetch(contactInfo.getIdentityObjectID());
			RepositoryInterface foundationRepos = 
				ServiceUtil.getMetadataServer().getFoundationRepository();
			List<EmailDTO> emailList = contactInfo.getEmailList();
			if (emailList != null)
				for (EmailDTO emailDTO : emailList) {
					if (emailDTO.getChangeType().equalsIgnoreCase("New")) {
						// New object names are the first 60 characters of the address: a
						// 75-character address is named by its first 60, and a 20-character one by
						// all 20. The full address is still stored in the address field.
						int nameLength = emailDTO.getAddress().length() > 60 ? 60 : emailDTO.getAddress().length();
						EmailInterface newEmail = (EmailInterface) informationService.newMetadata(null, emailDTO.getAddress().substring(0, nameLength), 
								foundationRepos, "Email");
						newEmail.setAddress(emailDTO.getAddress());
						newEmail.setEmailType(emailDTO.getAddressType());
						identity.addEmail(newEmail);
						// The list is created lazily, so a contact kind with no new entries stays
						// null in the returned ContactInfo.
						if (newEmailList == null)
							newEmailList = new ArrayList<EmailInterface>();
						newEmailList.add(newEmail);
					}
					else {
						// Existing entries are fetched by their FQID plus a type suffix, for
						// example "X1/Email".
						String key = emailDTO.getFQID() + "/Email";
						EmailInterface currrentEmail = (EmailInterface) ServiceUtil.getMetadataServer()
								.fetch(key);
						if (emailDTO.getChangeType().equalsIgnoreCase("Deleted"))
							identity.removeEmail(currrentEmail);
						else {
							currrentEmail.setAddress(emailDTO.getAddress());
							currrentEmail.setEmailType(emailDTO.getAddressType());
							// An edited email calls update() on itself. Added and removed emails
							// are followed only by the single identity.update() after all three
							// loops.
							currrentEmail.update();
						}
					}
				}
			List<PhoneDTO> phoneList = contactInfo.getPhoneList();
			if (phoneList != null)
				for (PhoneDTO phoneDTO : phoneList) {
					if (phoneDTO.getChangeType().equalsIgnoreCase("New")) {
						// The same 60-character naming rule applies to phones, using the number as
						// the source.
						int nameLength = phoneDTO.getNumber().length() > 60 ? 60 : phoneDTO.getNumber().length();
						PhoneNumberInterface newPhone = (PhoneNumberInterface) informationService.newMetadata(null, phoneDTO.getNumber().substring(0, nameLength),
								foundationRepos, "Phone");
						newPhone.setPhoneType(phoneDTO.getPhoneType());
						newPhone.setNumber(phoneDTO.getNumber());
						identity.addPhoneNumber(newPhone);
						if (newPhoneList == null)
							newPhoneList = new ArrayList<PhoneNumberInterface>();
						newPhoneList.add(newPhone);
					}
					else {
						// Phone keys use the "/Phone" suffix. Deletion detaches the phone from the
						// person, and an edit updates the phone object directly.
						String key = phoneDTO.getFQID() + "/Phone";
						PhoneNumberInterface currrentPhone = (PhoneNumberInterface) ServiceUtil.getMetadataServer()
								.fetch(key);
						if (phoneDTO.getChangeType().equalsIgnoreCase("Deleted"))
							identity.removePhoneNumber(currrentPhone);
						else {
							currrentPhone.setNumber(phoneDTO.getNumber());
							currrentPhone.setPhoneType(phoneDTO.getPhoneType());
							currrentPhone.update();
						}
					}
				}
			List<LocationDTO> locationList = contactInfo.getLocationList();
			if (locationList != null)
				for (LocationDTO locationDTO : locationList) {
					if (locationDTO.getChangeType().equalsIgnoreCase("New")) {
						// Locations are named from the street. State maps to the area field and
						// zipCode to the postal code, both here and in the edit branch below.
						int nameLength = locationDTO.getStreet().length() > 60 ? 60 : locationDTO.getStreet().length();
						LocationInterface newLocation = (LocationInterface) informationService.newMetadata(null, locationDTO.getStreet().substring(0, nameLength),
								foundationRepos, "Location");
						newLocation.setLocationType(locationDTO.getLocationType());
						newLocation.setAddress(locationDTO.getStreet());
						newLocation.setCity(locationDTO.getCity());
						newLocation.setArea(locationDTO.getState());
						newLocation.setPostalCode(locationDTO.getZipCode());
						newLocation.setCountry(locationDTO.getCountry());
						identity.addLocation(newLocation);
						if (newLocationList == null)
							newLocationList = new ArrayList<LocationInterface>();
						newLocationList.add(newLocation);
					}
					else {
						String key = locationDTO.getFQID() + "/Location";
						LocationInterface currrentLocation = (LocationInterface) ServiceUtil.getMetadataServer()
								.fetch(key);
						if (locationDTO.getChangeType().equalsIgnoreCase("Deleted"))
							identity.removeLocation(currrentLocation);
						else {
							currrentLocation.setLocationType(locationDTO.getLocationType());
							currrentLocation.setAddress(locationDTO.getStreet());
							currrentLocation.setCity(locationDTO.getCity());
							currrentLocation.setArea(locationDTO.getState());
							currrentLocation.setPostalCode(locationDTO.getZipCode());
							currrentLocation.setCountry(locationDTO.getCountry());
							currrentLocation.update();
						}
					}
				}
			// Called once, after every list has been processed, so an exception inside any loop
			// skips it.
			identity.update();
			List<EmailDTO> newEmailDTOList = null;
			List<PhoneDTO> newPhoneDTOList = null;
			List<LocationDTO> newLocationDTOList = null;
			// Only the newly created objects are converted back to DTOs. Edited and deleted
			// entries are not echoed in the result.
			if (newEmailList!= null) {
				newEmailDTOList = new ArrayList<EmailDTO>(newEmailList.size());
				for (EmailInterface newEmail : newEmailList)
					newEmailDTOList.add(new EmailDTO(newEmail));
			}
			if (newPhoneList!= null) {
				newPhoneDTOList = new ArrayList<PhoneDTO>(newPhoneList.size());
				for (PhoneNumberInterface newPhone : newPhoneList)
					newPhoneDTOList.add(new PhoneDTO(newPhone));
			}
			if (newLocationList!= null) {
				newLocationDTOList = new ArrayList<LocationDTO>(newLocationList.size());
				for (LocationInterface newLocation : newLocationList)
					newLocationDTOList.add(new LocationDTO(newLocation));
			}

			return new ContactInfo(contactInfo.getIdentityObjectID(), newEmailDTOList, newPhoneDTOList, newLocationDTOList);

		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			// A handled ServiceException returns an empty ContactInfo, not null.
			return new ContactInfo();
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		} 
	}

	public AccountsInfo saveAccountsInfo(AccountsInfo accountsInfo){
		
		// The identity lookup runs before the try block, so any exception it throws reaches the
		// caller unconverted.
		IdentityInterface identity = AuthorizationsUtil.getIdentity(accountsInfo.getIdentityFQID());
		List<LoginInterface> newLoginList = null;
		
		List<LoginDTO> logins = accountsInfo.getLoginList();
		
		try {
			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();
			IdentityInfo identityInfo = server.getIdentityInfo();
			IdentityInfoDTO identityInfoDTO = new IdentityInfoDTO(identityInfo);
			// Admin status is that of the current session, tested with the same two roles
			// getAccounts uses.
			boolean isUserAdmin = (identityInfoDTO.getIsInUnrestrictedRole()) || (identityInfoDTO.getIsInUserAdminsRole()); 
			
			RepositoryInterface foundationRepos = 
				ServiceUtil.getMetadataServer().getFoundationRepository();
			
			InternalLoginUserInfoDTO internalUserInfo = accountsInfo.getInternalLoginUserInfo();
			// Internal-login changes apply only to a Person and follow a fixed precedence:
			// deletion first, otherwise changes to an existing internal login, otherwise creation
			// of a new one.
			if ((internalUserInfo != null) && (identity instanceof PersonInterface)) {
				// process internal login changes
				if (internalUserInfo.deletedInternalLogin)
					server.deleteInternalPassword(internalUserInfo.getUsername());
				else
					if (internalUserInfo.isHasInternalLogin()) {
						// first clear lockout flag, then set options (if it they were modified)
						if (internalUserInfo.unlockAccount) {
							// The two unlock calls send identical user options and differ only in
							// the RemoveLockOut argument, true and then false. Neither call asks
							// for removal of an inactivity suspension.
							server.setInternalLoginUserOptions(
									internalUserInfo.getUsername(), 
									internalUserInfo.disabled, 
									internalUserInfo.isBypassStrength(), 
									internalUserInfo.isBypassHistory(), 
									internalUserInfo.isUseStdPasswordExpirationDays(), 
									internalUserInfo.getPasswordExpirationDays(), 
									true, // RemoveLockOut
									false, // RemoveInactivitySuspension
									internalUserInfo.isDoesAccountExpire(), 
									internalUserInfo.getAccountExpirationDate());
							server.setInternalLoginUserOptions(
									internalUserInfo.getUsername(), 
									internalUserInfo.disabled, 
									internalUserInfo.isBypassStrength(), 
									internalUserInfo.isBypassHistory(), 
									internalUserInfo.isUseStdPasswordExpirationDays(), 
									internalUserInfo.getPasswordExpirationDays(), 
									false, // RemoveLockOut
									false, // RemoveInactivitySuspension
									internalUserInfo.isDoesAccountExpire(), 
									internalUserInfo.getAccountExpirationDate());
						}
						// check whether the new password is specified and update internal password if yes
						if ((internalUserInfo.newPassword != null) && (internalUserInfo.newPassword.length() > 0)) {
							// An empty new password counts as no change, so an existing password
							// is kept unless a non-empty value arrives.
							server.setInternalPassword(internalUserInfo.getUsername(), internalUserInfo.newPassword);
						}
						// only internal admin can set other extended options
						if (isUserAdmin) {
							// For admins, a third options call comes last. It places the user's
							// bypass-lockout and bypass-inactivity values in the two argument
							// slots where the unlock calls passed removal flags, so the admin's
							// values are the final ones written.
							server.setInternalLoginUserOptions(
									internalUserInfo.getUsername(), 
									internalUserInfo.disabled, 
									internalUserInfo.isBypassStrength(), 
									internalUserInfo.isBypassHistory(), 
									internalUserInfo.isUseStdPasswordExpirationDays(), 
									internalUserInfo.getPasswordExpirationDays(), 
									internalUserInfo.isBypassLockout(), 
									internalUserInfo.isBypassInactivitySuspension(), 
									internalUserInfo.isDoesAccountExpire(), 
									internalUserInfo.getAccountExpirationDate());
						}
					}
					else if (internalUserInfo.newInternalLogin) {
						// A new internal login sets the password before the options. Unlike the
						// existing-login branch, there is no blank-password test and no admin
						// test.
						server.setInternalPassword(internalUserInfo.getUsername(), internalUserInfo.newPassword);
						server.setInternalLoginUserOptions(
								internalUserInfo.getUsername(), 
								internalUserInfo.disabled, 
								internalUserInfo.isBypassStrength(), 
								internalUserInfo.isBypassHistory(), 
								internalUserInfo.isUseStdPasswordExpirationDays(), 
								internalUserInfo.getPasswordExpirationDays(), 
								internalUserInfo.isBypassLockout(), 
								internalUserInfo.isBypassInactivitySuspension(), 
								internalUserInfo.isDoesAccountExpire(), 
								internalUserInfo.getAccountExpirationDate());
					}
				
			}

			// An absent or empty login list ends here with an empty AccountsInfo, after any
			// internal-login change above has already been sent; identity.update() is then not
			// called.
			if ((logins == null) || (logins.size() == 0))
				return new AccountsInfo();

			for (LoginDTO loginDTO : logins) {
				if (loginDTO.getChangeType().equalsIgnoreCase("New")) {
					// New logins get a generated name of "login" followed by a Math.random()
					// value, such as login0.4821…, so the name never comes from user data.
					LoginInterface newLogin = (LoginInterface) informationService.newMetadata(null, "login"+Math.random(), 
							foundationRepos, "Login");
					newLogin.setDomain(loginDTO.getAuthDomain());
					newLogin.setPassword(loginDTO.getPassword());
					newLogin.setUserId(loginDTO.getUserId());
					identity.addLogin(newLogin);
					if (newLoginList == null)
						newLoginList = new ArrayList<LoginInterface>();
					newLoginList.add(newLogin);
				}
				else {
					// Existing logins are fetched by FQID plus "/Login". A deleted login is
					// detached from the identity, and an edited one has its fields replaced.
					String key = loginDTO.getFQID() + "/Login";
					LoginInterface currrentLogin = (LoginInterface) ServiceUtil.getMetadataServer()
							.fetch(key);
					if (loginDTO.getChangeType().equalsIgnoreCase("Deleted"))
						identity.removeLogin(currrentLogin);
					else {
						currrentLogin.setDomain(loginDTO.getAuthDomain());
						// A null password, or one equal to the eight-asterisk string, leaves the
						// stored password unchanged. Sending the displayed value back therefore
						// does not overwrite it.
						if ((loginDTO.getPassword() != null) && (!loginDTO.getPassword().equals("********"))) {
							currrentLogin.setPassword(loginDTO.getPassword());
						}
						currrentLogin.setUserId(loginDTO.getUserId());
					}
				}
			}
			// One identity.update() covers every login added, removed or edited above.
			identity.update();
			List<LoginDTO> newLoginDTOList = null;
			if (newLoginList != null) {
				newLoginDTOList = new ArrayList<LoginDTO>(newLoginList.size());
				for (LoginInterface newLogin : newLoginList)
					newLoginDTOList.add(new LoginDTO(newLogin));
			}
			// Only newly created logins are returned, with the name and FQID copied from the
			// input. The domain list and both internal-login fields are null.
			return  new AccountsInfo(
					accountsInfo.getIdentityName(),
					accountsInfo.getIdentityFQID(),
					newLoginDTOList,
					null, null, null);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return new AccountsInfo();
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	//===================== 	Properties methods
	
	/**
	 * Gets properties for specified object
	 */
	public BaseSecurityDTO getBasicProperties(String objectID, String locale) {
		
		BaseSecurityDTO returnBaseSecurityDTO = null;
		try {
			MetadataInterface metadata = AuthorizationsUtil.getObjectInChildTransaction(objectID);
			// A person becomes a PersonBTO, which is what saveBasicProperties casts back to when
			// it reads the job title. Every other object becomes a plain BaseSecurityDTO.
			if (metadata instanceof PersonInterface) {
				PersonInterface person = (PersonInterface) metadata;
				returnBaseSecurityDTO = new PersonBTO(person);
			}
			else
				returnBaseSecurityDTO = new BaseSecurityDTO(metadata);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
		// Runs after the try. If a ServiceException was handled, the method has already returned
		// null by this point.
		returnBaseSecurityDTO.setObjectTypeLocalizedName(
				AuthorizationsUtil.getObjectTypeLocalizedName(returnBaseSecurityDTO.getObjectType(), locale));
		return returnBaseSecurityDTO;
	}
	/**
	 * Saves basic properties(displayName, title for Person, name, description) for specified object
	 */
	public void saveBasicProperties(BaseSecurityDTO baseSecurityDTO) {
		try {
			MetadataInterface metadata = AuthorizationsUtil.getObjectInChildTransaction(baseSecurityDTO.getObjectID());
			// The display name is written only for identities and the title only for people. For a
			// Person the DTO has to be a PersonBTO, or the cast fails and is reported as a
			// MessageException.
			if (metadata instanceof IdentityInterface)
				((IdentityInterface) metadata).setDisplayName(baseSecurityDTO.getDisplayName());
			if (metadata instanceof PersonInterface) {
				PersonBTO personDTO = (PersonBTO) baseSecurityDTO;
				((PersonInterface)metadata).setTitle(personDTO.getJobTitle());
			}
			// Description and name are written for every object, then sent in a single update().
			metadata.setDescription(baseSecurityDTO.getDescription());
			metadata.setName(baseSecurityDTO.getName());
			metadata.update();
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	//============================================ Effective Permissions methods
	
	/**
	 * This method calls getAuthorizationsExplained method for the object
	 * for all identities and permissions.
	 * @return List of AuthorizationExplainedInfoDTO objects.
	 */
	public List<AuthorizationExplainedInfoDTO> getAuthorizationsExplainedAll(String objectID) {
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = null;
		try {
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);

			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			// The two nulls request the all-identities, all-permissions case. The cast selects the
			// list overload of getAuthorizationsExplained instead of the single-identity one.
			authInfoDTOList = AuthorizationsUtil.getAuthorizationsExplained(authUtil, (List<IdentityInterface>)null, null);
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}
		return authInfoDTOList;
	}
	
	public List<AuthorizationExplainedInfoDTO> getACTAuthorizationsExplainedAll(String objectID) {
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = null;
		try {
			AccessControlTemplateInterface act = (AccessControlTemplateInterface) AuthorizationsUtil.getObjectInChildTransaction(objectID);
			AuthorizationBaseInterface authUtil = act.getAuthorizationDefinitionUtil();
			// Each explained authorization of the template becomes a DTO pairing the identity info
			// with its per-permission DTOs, in the server's order. A handled ServiceException
			// leaves the result null.
			List<AuthorizationExplainedInfoInterface> actAuthorizarions = authUtil.getAuthorizationsExplainedAll();
			authInfoDTOList = new ArrayList<AuthorizationExplainedInfoDTO>(actAuthorizarions.size());
			for(AuthorizationExplainedInfoInterface authInfo: actAuthorizarions){
				List<PermissionExplainedInfoInterface> permInfoList = 
					authInfo.getPermissionExplainedInfoList();
				List<PermissionExplainedInfoDTO> permInfoDTOList = 
					new ArrayList<PermissionExplainedInfoDTO>(permInfoList.size());
				for(PermissionExplainedInfoInterface permInfo: permInfoList){
					PermissionExplainedInfoDTO permissionDTO = new PermissionExplainedInfoDTO(permInfo);
					permInfoDTOList.add(permissionDTO);
				}
				AuthorizationIdentityInfoDTO identiyDTO = 
					new AuthorizationIdentityInfoDTO(authInfo.getIdentityInfo());
				AuthorizationExplainedInfoDTO authDTO = 
					new AuthorizationExplainedInfoDTO(identiyDTO, permInfoDTOList);
				authInfoDTOList.add(authDTO);
			}
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}
		return authInfoDTOList;
	}
	
	/**
	 * Get Authorizations for specifiec ACT pattern from all objects.
	 */
	public static List<AuthorizationInfoDTO> getACTPatternAuthorizations(String objectID) {
		// Static, with no error handling at this level; any conversion or handling happens inside
		// AuthorizationsUtil.
		List<AuthorizationInfoDTO> authInfoDTOList = 
			AuthorizationsUtil.getACTPatternAuthorizationsAll(objectID);
		return authInfoDTOList;
	}
	
	/**
	 * Get Authorizations for specified object.
	 */
	public static List<AuthorizationInfoDTO> getAuthorizationsAll(String objectID) {
		// Static pass-through to AuthorizationsUtil.getAuthorizationsAll, with no handling or
		// conversion added here.
		List<AuthorizationInfoDTO> authInfoDTOList = 
			AuthorizationsUtil.getAuthorizationsAll(objectID);
		return authInfoDTOList;
	}
	
	/**
	 * Gets the effective permissions for specified objects, ACTs and identity
	 * 
	 * @param objectIDsAC
	 * @param actObjectIDs
	 * @param identityObjectID
	 * @param permission
	 * @return List of AuthorizationExplainedInfoDTO objects.
	 */
	
	public List<AuthorizationExplainedInfoDTO> getAuthorizationsExplained(List<String> objectIDsAC, List<String> actObjectIDs, String identityObjectID, String permission ) {
			List<AuthorizationExplainedInfoDTO> authInfoDTOList = new ArrayList<AuthorizationExplainedInfoDTO>();
		// An empty objectIDsAC returns an empty list at once, even when actObjectIDs is not empty.
		// A null list throws NullPointerException.
		if(objectIDsAC.size()==0)
			return authInfoDTOList;
		
		ChildServerInterface childServer = null;	
		try {		
			// Every fetch uses one fresh child server, so the objects, the templates and the
			// identity come from the same view. The finally block rolls that server back on every
			// path.
			childServer = 
				ServiceUtil.getMetadataServer().newChild();

			IdentityInterface identity = (IdentityInterface) childServer
				.fetch(identityObjectID);
			
			// One DTO is appended per ID, first for the objects and then for the templates, so the
			// result follows the input order with objects first.
			for(String objectID: objectIDsAC){
				MetadataInterface object = (MetadataInterface) childServer.fetch(objectID);
	
				AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
				AuthorizationExplainedInfoDTO authInfo = 
					AuthorizationsUtil.getAuthorizationsExplained(authUtil, identity, permission);
				authInfoDTOList.add(authInfo);				
			}
			
			// Templates are explained through their definition utility, with the same identity and
			// permission used for the objects.
			for(String actObjectID: actObjectIDs){
				AccessControlTemplateInterface object = (AccessControlTemplateInterface) childServer.fetch(actObjectID);
	
				AuthorizationBaseInterface authUtil = object.getAuthorizationDefinitionUtil();
				AuthorizationExplainedInfoDTO authInfo = 
					AuthorizationsUtil.getAuthorizationsExplained(authUtil, identity, permission);
				authInfoDTOList.add(authInfo);				
			}
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		} finally {
			// The rollback has its own handling, so a failure while rolling back goes through the
			// same ServiceException/MessageException split as the main body.
			try {
				if (childServer != null)
					childServer.rollback();
			} catch (ServiceException e) {
				AuthorizationsUtil.handleServiceException(e);
			} catch (RemoteException e) {
				throw new MessageException(e.getMessage());
			}
		}
		return authInfoDTOList;
	}
	
	
	public List<AuthorizationExplainedInfoDTO> getAuthorizationsExplained(String objectID, String identityObjectID) {
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = null;
		try {
			// Explains one identity on one object through a child server created with
			// newChild(true). Rollback is reached only when no exception occurs before it.
			ChildServerInterface childServer = 
				ServiceUtil.getMetadataServer().newChild(true);
			MetadataInterface object = (MetadataInterface) childServer.fetch(objectID);

			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			List<IdentityInterface> identities = new ArrayList<IdentityInterface>(1);
			IdentityInterface identity = (IdentityInterface) childServer
					.fetch(identityObjectID);
			identities.add(identity);
			// The single-element identity list with null permissions asks for every permission of
			// that one identity.
			authInfoDTOList = AuthorizationsUtil.getAuthorizationsExplained(authUtil, identities, null);
			childServer.rollback();
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
		return authInfoDTOList;
	}
	
	/**
	 * Sets the specified permission for Identity object and gets the effective permissions for specified object.
	 * 
	 * @param objectID
	 * @param identityDTO
	 * @param permissionInfoDTO
	 * @return List of AuthorizationExplainedInfoDTO objects.
	 */
	public List<AuthorizationExplainedInfoDTO> setPermission(String objectID, BaseSecurityDTO identityDTO, PermissionInfoDTO permissionInfoDTO){
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = 
			new ArrayList<AuthorizationExplainedInfoDTO>();
		try {
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);

			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			List<PermissionInfoInterface> perms = new ArrayList<PermissionInfoInterface>(1);
            // A one-entry change is built from the DTO's type, permission name and condition, then
            // staged for the chosen identity.
            PermissionInfo permInfo = new PermissionInfo(
                    permissionInfoDTO.getPermissionType(),
                    permissionInfoDTO.getPermission());
            permInfo.setPermissionCondition(permissionInfoDTO.getPermissionCondition());
            perms.add(permInfo);

			// The identities already listed on the object are collected so that explanations come
			// back for all of them, not just the one changed.
			List<AuthorizationIdentityInfoInterface> identityInfoList = authUtil.getIdentityInfo();
			List<IdentityInterface> identities = new ArrayList<IdentityInterface>();
			for (AuthorizationIdentityInfoInterface identityInfo : identityInfoList)
				identities.add(identityInfo.getIdentity());

			// The identity is fetched through getChildServerInterface(objectID), not from the main
			// metadata server.
			IdentityInterface identity = (IdentityInterface) AuthorizationsUtil.getChildServerInterface(objectID)
					.fetch(identityDTO.getObjectID());

			authUtil.setAuthorizations(identity, perms);
			List<String> permissions = new ArrayList<String>();
			// add all new permissions to build list of affected objects
			permissions.add(permissionInfoDTO.getPermission());
			// Changing WriteMetadata also explains WriteMemberMetadata. For WriteMetadata the list
			// becomes [WriteMetadata, WriteMemberMetadata]; for any other permission it holds only
			// that one.
			if(permissionInfoDTO.getPermission().equalsIgnoreCase("WriteMetadata"))
				 permissions.add("WriteMemberMetadata");
			
			authInfoDTOList = AuthorizationsUtil.getAuthorizationsExplained(authUtil, identities, permissions);

		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
		return authInfoDTOList;
	}
	
	public List<AuthorizationExplainedInfoDTO> setACTPermission(String objectID, BaseSecurityDTO identityDTO, PermissionInfoDTO permissionInfoDTO){
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = 
			new ArrayList<AuthorizationExplainedInfoDTO>();
		try {
			AccessControlTemplateInterface act = (AccessControlTemplateInterface) AuthorizationsUtil.getObjectInChildTransaction(objectID);
			AuthorizationBaseInterface authUtil = act.getAuthorizationDefinitionUtil();
			List<PermissionInfoInterface> perms = new ArrayList<PermissionInfoInterface>(1);
			// Same staging as setPermission but on the template's definition utility. No
			// permission condition is set, and only the changed identity is explained.
			perms.add(new PermissionInfo(
					permissionInfoDTO.getPermissionType(),
					permissionInfoDTO.getPermission()));
			IdentityInterface identity = (IdentityInterface) AuthorizationsUtil.getChildServerInterface(objectID)
					.fetch(identityDTO.getObjectID());

			authUtil.setAuthorizations(identity, perms);
			List<IdentityInterface> identities = new ArrayList<IdentityInterface>(1);
			identities.add(identity);
			List<String> permissions = new ArrayList<String>();
			// add all new permissions to build list of affected objects
			permissions.add(permissionInfoDTO.getPermission());
			if(permissionInfoDTO.getPermission().equalsIgnoreCase("WriteMetadata"))
				 permissions.add("WriteMemberMetadata");
			
			authInfoDTOList = AuthorizationsUtil.getAuthorizationsExplained(authUtil, identities, permissions);

		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
		return authInfoDTOList;
	}
	

	/**
	 * Removes the specified identity object from authorizations with all permissions and 
	 * gets the effective permissions for specified object.
	 * 
	 * @param objectID
	 * @param removableIdentities
	 * @return List of AuthorizationExplainedInfoDTO objects.
	 */
	public List<AuthorizationExplainedInfoDTO> removeIdentities(String objectID, List<BaseSecurityDTO> removableIdentities) {
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = null;
		try {
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);

			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			List<PermissionInfoInterface> perms = new ArrayList<PermissionInfoInterface>();
			
			// Removal is expressed as a REMOVE entry for every applicable permission. With
			// ReadMetadata and WriteMetadata applicable, each removed identity gets two REMOVE
			// entries, and all identities share the same perms list.
			List<String> applicablePermissions = authUtil.getApplicablePermissions();
			for (String permissionName : applicablePermissions)
				perms.add(new PermissionInfo(PermissionInfoInterface.PermissionType.REMOVE, permissionName));

			List<AuthorizationInfoInterface> authorizations = new ArrayList<AuthorizationInfoInterface>();

			for (BaseSecurityDTO identityDTO : removableIdentities) {
				IdentityInterface identity = (IdentityInterface) AuthorizationsUtil.getChildServerInterface(objectID)
						.fetch(identityDTO.getObjectID());
				authorizations.add(new AuthorizationInfo(new AuthorizationIdentityInfo(identity), perms));
			}
			
			// All removals are staged in one setAuthorizations call. Explanations then cover every
			// identity over the applicable permissions.
			authUtil.setAuthorizations(authorizations);
			authInfoDTOList = AuthorizationsUtil.getAuthorizationsExplained(authUtil, (List<IdentityInterface>)null, applicablePermissions);

		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
		return authInfoDTOList;
	}
	
	public List<AuthorizationExplainedInfoDTO> removeACTIdentities(String objectID, List<BaseSecurityDTO> removableIdentities) {
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = null;
		try {
			AccessControlTemplateInterface act = (AccessControlTemplateInterface) 
			AuthorizationsUtil.getObjectInChildTransaction(objectID);
			
			// Same REMOVE staging, but on the template's definition utility.
			AuthorizationBaseInterface authUtil = act.getAuthorizationDefinitionUtil();
			List<PermissionInfoInterface> perms = new ArrayList<PermissionInfoInterface>();
			
			List<String> applicablePermissions = authUtil.getApplicablePermissions();
			for (String permissionName : applicablePermissions)
				perms.add(new PermissionInfo(PermissionInfoInterface.PermissionType.REMOVE, permissionName));

			List<AuthorizationInfoInterface> authorizations = new ArrayList<AuthorizationInfoInterface>();

			for (BaseSecurityDTO identityDTO : removableIdentities) {
				IdentityInterface identity = (IdentityInterface) AuthorizationsUtil.getChildServerInterface(objectID)
						.fetch(identityDTO.getObjectID());
				authorizations.add(new AuthorizationInfo(new AuthorizationIdentityInfo(identity), perms));
			}
			
			authUtil.setAuthorizations(authorizations);
			
			// The result is rebuilt by getACTAuthorizationsExplainedAll, which fetches the
			// template again by the same ID and handles its own ServiceException.
			authInfoDTOList = getACTAuthorizationsExplainedAll(objectID);

		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
		return authInfoDTOList;
	}
	
	
	/**
	 * Adds the specified identity object to permissions and sets read grants
	 * for specified identity objects on object. Get awarded permissions for all objects.
	 * 
	 * @param objectID
	 * @param addedIdentities
	 * @return List of AuthorizationExplainedInfoDTO objects.
	 */
	public List<AuthorizationExplainedInfoDTO> addIdentities(String objectID, List<BaseSecurityDTO> addedIdentities) {
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = null;
		try {
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);

			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			List<PermissionInfoInterface> perms = new ArrayList<PermissionInfoInterface>(1);
			// Adding identities stages a single ReadMetadata grant for each, all sharing one perms
			// list.
			perms.add(new PermissionInfo(PermissionInfoInterface.PermissionType.GRANT, "ReadMetadata"));
			
			List<AuthorizationInfoInterface> authorizations = new ArrayList<AuthorizationInfoInterface>();

			for (BaseSecurityDTO identityDTO : addedIdentities) {
				IdentityInterface identity = (IdentityInterface) AuthorizationsUtil.getChildServerInterface(objectID)
						.fetch(identityDTO.getObjectID());
	            authorizations.add(new AuthorizationInfo(new AuthorizationIdentityInfo(identity), perms));
			}
			
			authUtil.setAuthorizations(authorizations);
			// Explanations are returned for all identities and all permissions, not only for the
			// ones just added.
			authInfoDTOList = AuthorizationsUtil.getAuthorizationsExplained(authUtil, (List<IdentityInterface>)null, null);

		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
		return authInfoDTOList;
	}
	
	public List<AuthorizationExplainedInfoDTO> addACTIdentities(String objectID, List<BaseSecurityDTO> addedIdentities) {
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = null;
		try {
			AccessControlTemplateInterface act = (AccessControlTemplateInterface) 
			AuthorizationsUtil.getObjectInChildTransaction(objectID);
			
			AuthorizationBaseInterface authUtil = act.getAuthorizationDefinitionUtil();
			List<PermissionInfoInterface> perms = new ArrayList<PermissionInfoInterface>(1);
			// Same ReadMetadata grant as addIdentities, but staged on the template's definition
			// utility. The refreshed list comes from getACTAuthorizationsExplainedAll.
			perms.add(new PermissionInfo(PermissionInfoInterface.PermissionType.GRANT, "ReadMetadata"));
			
			List<AuthorizationInfoInterface> authorizations = new ArrayList<AuthorizationInfoInterface>();

			for (BaseSecurityDTO identityDTO : addedIdentities) {
				IdentityInterface identity = (IdentityInterface) AuthorizationsUtil.getChildServerInterface(objectID)
						.fetch(identityDTO.getObjectID());
	            authorizations.add(new AuthorizationInfo(new AuthorizationIdentityInfo(identity), perms));
			}
			
			authUtil.setAuthorizations(authorizations);
			authInfoDTOList = getACTAuthorizationsExplainedAll(objectID);

		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
		return authInfoDTOList;
	}
	
	/**
	 * Removes the specified ACT
	 * 
	 * @param objectID
	 * @param actObjectID
	 * @return String with ACT objectID.
	 */
	public String removeACT(String objectID, String actObjectID) {
		try {
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);

			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			AccessControlTemplateInterface act = (AccessControlTemplateInterface) AuthorizationsUtil.getChildServerInterface(objectID)
					.fetch(actObjectID);
			// The template is fetched through the object's child server and detached from the
			// object's authorization utility.
			authUtil.removeACT(act);

		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
		// actObjectID is returned even after a handled ServiceException, so the return value does
		// not signal success.
		return actObjectID;
	}
	
	/**
	 * Applies the specified ACT to specified object
	 * 
	 * @param objectID
	 * @param actObjectID
	 * @return String with ACT object ID.
	 */
	public String applyACT(String objectID, String actObjectID) {
		try {
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);

			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			AccessControlTemplateInterface act = (AccessControlTemplateInterface) AuthorizationsUtil.getChildServerInterface(objectID)
					.fetch(actObjectID);
			// Attaches the template through the object's authorization utility. As with removeACT,
			// the ID is returned whether or not a ServiceException was handled.
			authUtil.applyACT(act);

		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
		return actObjectID;
	}
	
	/**
	 * Discard all pending ACT permission pattern changes for specified ACT
	 */
	public void discardACTPermissionPatternChanges(String objectID) {
		try {
			AccessControlTemplateInterface act = 
				(AccessControlTemplateInterface) AuthorizationsUtil.getObjectInChildTransaction(objectID);
			AuthorizationBaseInterface authUtil = act.getAuthorizationDefinitionUtil();
			// Calls discard() on the template's definition utility, the same utility that
			// setACTPermission and the ACT add/remove methods stage changes on.
			authUtil.discard();
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
	}
	/**
	 * Discard all pending permission changes for specified object
	 */
	public void discardPermissionChanges(String objectID) {
		try {
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);
			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			// Calls discard() on the object's authorization utility, where setPermission,
			// addIdentities and removeIdentities stage their changes.
			authUtil.discard();
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
	}
	/**
	 * Save all pending changes for specified object
	 */
	public void saveChangesOnObject(String objectID) {
		
		try {
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);
			// Calls update() on the object itself. Staged authorization changes go through
			// saveAuthorizationsChangeOnObject, which calls commit() instead.
			object.update();
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
	}
	/**
	 * Save all pending permissions changes for specified object
	 */
	public void saveAuthorizationsChangeOnObject(String objectID) {
		
		try {
			MetadataInterface object = 
				AuthorizationsUtil.getObjectInChildTransaction(objectID);
			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			// Calls commit() on the object's authorization utility, the counterpart of
			// discardPermissionChanges.
			authUtil.commit();
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
	}
	/**
	 * Save all pending changes for specified ACT pattern
	 */
	public void saveACTPermissionPatternChanges(String objectID) {
		
		try {
			AccessControlTemplateInterface act = 
				(AccessControlTemplateInterface) AuthorizationsUtil.getObjectInChildTransaction(objectID);
			AuthorizationBaseInterface authUtil = act.getAuthorizationDefinitionUtil();
			// Calls commit() on the template's definition utility, the counterpart of
			// discardACTPermissionPatternChanges.
			authUtil.commit();
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
	}
	/**
	 * Get the ACT Pattern BTO object with all objects for specified ACT
	 * 
	 * @param objectID
	 * @return AccessControlTemplateBTO object.
	 */
	public AccessControlTemplateBTO getACTWithObjects(String objectID) {
		
		try {
			AccessControlTemplateInterface act = 
				(AccessControlTemplateInterface) AuthorizationsUtil.getObjectInChildTransaction(objectID);
			
			// The BTO is built from the template obtained through the child transaction, not from
			// a fresh fetch on the main server.
			return new AccessControlTemplateBTO(act);
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
			return null;
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
	}
	/**
	 * Gets the Identity object related to current session
	 * 
	 * @return IdentityInfoDTO object.
	 */
	public IdentityInfoDTO getCurrentIdentity() {
		try {
			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();
			// Describes the session's own identity. getAccounts and saveAccountsInfo read the same
			// IdentityInfo to decide admin rights.
			IdentityInfo identityInfo = server.getIdentityInfo(); 
			return new IdentityInfoDTO(identityInfo);
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
			return null;
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
	}

	public void saveRepositoryACTChange(String objectID, boolean asRepositoryACT) {
		try {
			AccessControlTemplateInterface act = 
				(AccessControlTemplateInterface) ServiceUtil
					.getMetadataServer().fetch(objectID);

			// Marking a template clears the "REPOS" use from every template in its repository that
			// has it, then sets it on this one. Unmarking only clears this template's use.
			if (asRepositoryACT) {
		        RepositoryInterface repository = ServiceUtil
		    				.getMetadataServer().getRepository(act.getRepositoryName());
		        List actEntries = ServiceUtil
		                .getMetadataServer().getAccessControlTemplateList(
		                        repository, 0);

		        AccessControlTemplateInterface currentReposAct;

		        // search and discard current repository ACT
		        for (int i = 0; i < actEntries.size(); i++) {
		            ACTEntry actEntry = (ACTEntry) actEntries.get(i);
		            // The scan does not skip the template being marked. If it already had REPOS,
		            // that copy is cleared and updated, and the use is then set again below.
		            if (actEntry.getUse().equals("REPOS")) {
		                currentReposAct = (AccessControlTemplateInterface) ServiceUtil
		                	.getMetadataServer().fetch(
		                        actEntry.getObjId() + "/AccessControlTemplate");
		                // Each cleared template is updated on its own, before the marked
		                // template's update.
		                currentReposAct.setUse("");
		    			currentReposAct.update();
		            }
		        }
		        
		        act.setUse("REPOS");
			}
			else {
				act.setUse("");
			}
			act.update();
	     	
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}	
	}
	
	
	//===================== Roles methods
	/**
	 * Returns Identity objects with basic properties (name, description, repositoryName, hasChildren)
     *
     * @return List of IdentityBTO objects
	 */
	public List getAllUsersGroupsRoles(){
        // Same search as getAllUsersGroupsAndRoles, but the results are unsorted, unlocalized and
        // wrapped as IdentityBTO.
        int flags = 26780;
        FilterInterface filter = new Filter();
        filter.setOMRFlags(flags );
        filter.setType("Identity");

        List identitiesList = null;
		try {
			identitiesList = ServiceUtil
					.getMetadataServer().browseSearch(filter);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
		List idList = new ArrayList(identitiesList.size());
        for (int i=0; i<identitiesList.size();i++){
        	BrowseMetadataInterface bmi = (BrowseMetadataInterface)identitiesList.get(i);
        	IdentityBTO ib = new IdentityBTO(bmi);
        	idList.add(ib);
        }
		return idList;
	}
	
	//================ Authorization Inheritance tab methods
	/**	
	 * Get basic properties and authorization/permision inheritance settings for specified object.
	 *  
	 * @param objectID
	 * @return AuthorizationInheritanceInfoDTO object
	 */
	public AuthorizationInheritanceInfoDTO getAuthorizationInheritanceInfo(String objectID) {
		
		AuthorizationInheritanceInfoDTO inheritanceInfoDTO = null;
		ChildServerInterface childSever = null;
		try {
			// A fresh child server is used only for this read and rolled back in the finally
			// block.
			childSever = 
				ServiceUtil.getMetadataServer().newChild();
	
			MetadataInterface object = (MetadataInterface) childSever
					.fetch(objectID);
	
			AuthorizationUtilInterface authUtil = object.getAuthorizationUtil();
			AuthorizationInheritanceInfoInterface inheritanceInfo = authUtil.getInheritanceInfo();
			// The child server is passed to the DTO constructor and rolled back once construction
			// is done, so whatever the DTO needs from it has to be read during construction.
			inheritanceInfoDTO = new AuthorizationInheritanceInfoDTO(inheritanceInfo, childSever);
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		} finally {
			try {
				if (childSever != null)
					childSever.rollback();
			} catch (ServiceException e) {
				AuthorizationsUtil.handleServiceException(e);
				e.printStackTrace();
			} catch (RemoteException e) {
				throw new MessageException(e.getMessage());
			}
		}
		return inheritanceInfoDTO;
	}
	public void endChildTransaction(String objectID) throws ServiceException, RemoteException{
		try {
			SessionContextInterface sessionContext = 
				ServiceUtil.getSessionContext();
			// The cache key is the objectID followed by the session context's string form, so each
			// object has its own child server per session.
			String key = objectID+sessionContext; 
			ChildServerInterface childServer = AuthorizationsUtil.serverMap.get(key);
			if (childServer != null){
				// The entry is removed from the map before rollback, so the map no longer holds it
				// even if the rollback fails. With no cached entry, nothing happens.
				AuthorizationsUtil.serverMap.remove(key);
				childServer.rollback();
			}
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		}
		
	}
	
	//===================== Capabilities methods
	
	/**
	 * Updates role capabilities by adding/removing application capabilities to role object.
	 * 
	 * @param roleObjectID
	 * @param grantedCapabilitiesFQIDs	array of Actions FQIDs
	 * @param removedCapabilitiesFQIDs 	array of Actions FQIDs 
	 */
	public void saveRoleCapabilities(String roleObjectID, String[] grantedCapabilitiesFQIDs, String[] removedCapabilitiesFQIDs) {
		try {
			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();
			RoleInterface role =  (RoleInterface) server.fetch(roleObjectID);
			// A missing role is reported through a plain Exception, which the generic catch turns
			// into a MessageException with this text.
			if (role == null)
				throw new Exception("Error retrieving role object with id= "+roleObjectID);

			// add capabilities
			for (int i=0; i<grantedCapabilitiesFQIDs.length; i++) {
				// Capability IDs get the "/ApplicationAction" suffix. Granting sets an Execute
				// GRANT for the role on that action.
				MetadataInterface action = (MetadataInterface) server.fetch(grantedCapabilitiesFQIDs[i]+ "/ApplicationAction");
				AuthorizationUtilInterface actionAuthUtil = action.getAuthorizationUtil();

				List<PermissionInfoInterface> permsList = new ArrayList<PermissionInfoInterface>(1);
				permsList.add(new PermissionInfo(PermissionInfoInterface.PermissionType.GRANT, "Execute"));
				// Each action commits before the next one is fetched, so the grants and removals
				// are saved one action at a time.
				actionAuthUtil.setAuthorizations(role, permsList);
				actionAuthUtil.commit();
			}

			for (int i=0; i<removedCapabilitiesFQIDs.length; i++) {
				MetadataInterface action = (MetadataInterface)server.fetch(removedCapabilitiesFQIDs[i]+ "/ApplicationAction");
				AuthorizationUtilInterface actionAuthUtil = action.getAuthorizationUtil();
				
				List<PermissionInfoInterface> permsList = new ArrayList<PermissionInfoInterface>(1);
				// Removal uses a REMOVE entry for Execute, committed per action in the same way as
				// grants.
				permsList.add(new PermissionInfo(PermissionInfoInterface.PermissionType.REMOVE, "Execute"));
				actionAuthUtil.setAuthorizations(role, permsList);
				actionAuthUtil.commit();			
			}
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}

	public void changeInternalPassword(String internaUserID, String oldPassword, String newPassword){
		try {
			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();
			// The metadata server's host and port, with the port passed as a string, go to the
			// user service together with the user ID and both passwords.
			userService.resetInternalPassword(server.getHost(), 
					String.valueOf(server.getPort()), 
					internaUserID, oldPassword, newPassword);
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	/**
	 * Saves specified roles capabilities and memberships in one method
	 *
	 * @param roleObjectID
	 * @param addedCapabilitiesFQIDs	array of Actions FQIDs
	 * @param removedCapabilitiesFQIDs 	array of Actions FQIDs
	 * @param addedIdentityFQIDs		array of IdentityFQIDs (groups and roles)
	 * @param removedIdentityFQIDs		array of IdentityFQIDs (groups and roles)
	 * @return 0 - means failed operation, 1 - means successful operation
	 */

	public int saveCapabilityInfo(String roleObjectID, 
			String[] addedCapabilitiesFQIDs, String[] removedCapabilitiesFQIDs, 
			String[] addedIdentityFQIDs, String[] removedIdentityFQIDs) {
		int result = 0;
		try {

			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();

			RoleInterface role = (RoleInterface) server.fetch(roleObjectID);

			// check whether role exist or not
			IdentityInterface rootIdentity = AuthorizationsUtil.getIdentityByFQID(role.getIdentifier());
			// Returns 1 after both membership and capability saves were called, and 0 when the
			// role's identifier does not resolve to an identity. Both helpers handle their own
			// ServiceException, so a result of 1 does not show that every change succeeded.
			if (rootIdentity != null) {

				// Memberships are saved before capabilities. The role's identifier is used as the
				// root FQID for the membership change.
				saveMembershipsChanges(role.getIdentifier(), 
						addedIdentityFQIDs, 
						removedIdentityFQIDs);

				saveRoleCapabilities(roleObjectID, 
						addedCapabilitiesFQIDs, 
						removedCapabilitiesFQIDs);
				result = 1;
			} else
				result = 0;
			return result;
		} catch (ServiceException e) {
			e.printStackTrace();
			throw new MessageException(e.getMessage());
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MessageException(e.getMessage());
		}
	}

	public String getRepositoryName(String entityKey) {
		String name = null;
		IdentityInterface identity;
		try {
			identity = (IdentityInterface) ServiceUtil.getMetadataServer()
					.fetch(entityKey);
			// Returns the IS name of the identity's repository, or null when the fetch returns
			// null. Exceptions are rethrown as MessageException rather than handled.
			if (identity != null) {
				name = identity.getRepository().getISName();
			}
			return name;
		} catch (ServiceException e) {
			e.printStackTrace();
			throw new MessageException(e.getMessage());
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MessageException(e.getMessage());
		}

	}
	  
	/**
	 * Creates the CapabilityTree
	 * 
	 * @param repositoryName -
	 *            the name of the repository
	 * @param info -
	 *            info string
	 * @param version -
	 *            version number
	 * @return CapabilityTreeDTO object
	 */
	public CapabilityTreeDTO getCapabilityTree(String repositoryName,
			String info, int version) {

		CapabilityActionItem tree = null;

		try {

			MetadataServerInterface server = ServiceUtil
					.getMetadataServer();
			// Among the repositories returned by getRepositories(true), only the one whose IS name
			// equals repositoryName is built. If none matches, the DTO is built with a null tree.
			List repositories = server.getRepositories(true);

			for (int ri = 0; ri < repositories.size(); ri++) {

				RepositoryInterface repository = (RepositoryInterface) repositories
						.get(ri);

				if (repository.getISName().equals(repositoryName)) {

					tree = parserRepositoryForCapabilityTree(repository);
					tree.clean(); // remove empty folders and software
									// components

					break;
				}
			}

		} catch (ServiceException e) {
			e.printStackTrace();
			throw new MessageException(e.getMessage());
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MessageException(e.getMessage());
		}

		// The DTO carries the tree along with the repository name, info and version exactly as
		// passed in.
		CapabilityTreeDTO dto = new CapabilityTreeDTO(
				tree, repositoryName, info, version);
		return dto;
	}

	private List getSoftwareComponents(RepositoryInterface repository)
			throws ServiceException, RemoteException {

		// 26624 is passed as the OMR flags as given, a value different from the 26780 used in the
		// browse searches.
		int flags = 26624;

		Filter filter = new Filter();

		FilterComponent fc1 = new FilterComponent();

		// Keeps only components whose PublicType equals "Application". The 0 arguments and
		// aggregation are passed as given, with one inner component under the outer one.
		FilterComponent fc2 = new FilterComponent("PublicType", 0,
				"Application");

		fc1.setAggregation(0);

		fc1.addComponent(fc2);

		filter.setFilterComponent(fc1);

		filter.setType("SoftwareComponent");

		filter.addProtocol("omi");

		filter.setOMRFlags(flags);

		List softwareComponents = repository.search(filter);

		return softwareComponents;
	}

	private CapabilityActionItem parserRepositoryForCapabilityTree(
			RepositoryInterface repository)
			throws RemoteException,ServiceException {
		
		// The repository item is the root, and each application found by getSoftwareComponents
		// becomes a direct sub-folder filled by parserSoftwareComponentForCapabilityTree.
		CapabilityActionItem repositoryCTI = new CapabilityActionItem(repository);
		List softwareComponents = getSoftwareComponents(repository);
		
		for (int scIndex = 0; scIndex < softwareComponents.size(); scIndex++) {
			SoftwareComponentInterface app =
				(SoftwareComponentInterface) softwareComponents.get(scIndex);
			
			CapabilityActionItem appCTI = new CapabilityActionItem(app);
			repositoryCTI.addSubFolder(appCTI);			
			parserSoftwareComponentForCapabilityTree(appCTI);
		}
		return repositoryCTI;
	}
	
	private CapabilityActionItem parserSoftwareComponentForCapabilityTree(
			CapabilityActionItem rootSC) throws RemoteException,
			IllegalStateException, ServiceException {
		
		SoftwareComponentInterface app = (SoftwareComponentInterface) rootSC.getSource();
		
		// Each software tree of the application becomes a sub-folder filled by
		// parserFolderForCapabilityTree. The method returns the same item it was given.
		List listFolderInterface = app.getSoftwareTrees();

		for (int fiIndex = 0; fiIndex < listFolderInterface.size(); fiIndex++) {

			FolderInterface subFI = (FolderInterface) listFolderInterface
					.get(fiIndex);

			CapabilityActionItem subFolderCTI = new CapabilityActionItem(subFI);
			rootSC.addSubFolder(subFolderCTI);

			parserFolderForCapabilityTree(subFolderCTI);
		}

		return rootSC;
	}

	private CapabilityActionItem parserFolderForCapabilityTree(
			CapabilityActionItem parentFolder)
			throws ServiceException, RemoteException {

		FolderInterface folder = (FolderInterface) parentFolder.getSource();

		CapabilityActionItem actionCTI;

		// Depth-first: a folder's items are added as actions before its sub-folders are descended.
		// For folder A with items x and y and sub-folder B, A gets actions x and y, then B is
		// filled the same way.
		List items = folder.getItems();

		for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {

			MetadataInterface mi = (MetadataInterface) items.get(itemIndex);

			actionCTI = new CapabilityActionItem(mi);

			parentFolder.addActions(actionCTI);
		}

		CapabilityActionItem subFolderCTI;

		List subFolders = folder.getSubfolders();

		for (int sfIndex = 0; sfIndex < subFolders.size(); sfIndex++) {

			FolderInterface subFolder =	(FolderInterface) subFolders.get(sfIndex);

			subFolderCTI = new CapabilityActionItem(subFolder);
			parentFolder.addSubFolder(subFolderCTI);

			// The recursion ends at folders that have no sub-folders.
			parserFolderForCapabilityTree(subFolderCTI);
		}

		return parentFolder;
	}

	/**
	 * Creates the CapabilityUGRTree
	 * 
	 * @param entityKey -
	 *            the key of an entity
	 * @param info -
	 *            info string
	 * @param version -
	 *            version number
	 * @return CapabilityUGRTreeDTO object
	 * @throws ServiceException 
	 * @throws RemoteException 
	 */
	public CapabilityUGRTreeDTO getUGRTree(String entityKey,
			String info, int version) throws ServiceException, RemoteException {
		CapabilityUGRItem grTI = null;
		IdentityInterface identity = (IdentityInterface) ServiceUtil
				.getMetadataServer().fetch(entityKey);

		if (identity != null) {
			// The identity is refreshed before its groups are read, so the first level reflects
			// the server's current memberships.
			identity.refresh();
			List groups = identity.getIdentityGroups();

			// For users and user groups, PUBLIC and SASUSERS are added to the first level when
			// missing.
			groups = addImplicitGroups(identity, groups);

			grTI = new CapabilityUGRItem(identity);
			List listSC = getSoftwareComponents(identity.getRepository());
			// rootParents starts empty; the capacity of 16 only sizes the list.
			ArrayList<CapabilityUGRItem> rootParents = new ArrayList<CapabilityUGRItem>(16);
			fillUGRTree(grTI, listSC, groups, rootParents);
		}
		CapabilityUGRTreeDTO dto = new CapabilityUGRTreeDTO(
				grTI, info, version);
		return dto;
	}
	
	/**
	 * Creates the CapabilityUGRTree. Initially involved IdentityInterface objects are included in the response tree 
	 * 
	 * @param entityKey -
	 *            the key of an entity
	 * @param identityFQIDs -
	 *            the array of FQIDs specific identity objects
	 * @param info -
	 *            info string
	 * @param version -
	 *            version number
	 * @return CapabilityUGRTreeDTO object
	 * @throws ServiceException 
	 * @throws RemoteException 
	 */
	public CapabilityUGRTreeDTO getUGRTree(String entityKey, String[] identityFQIDs, 
			String info, int version) throws ServiceException, RemoteException {
		CapabilityUGRTreeDTO dto = null;
		CapabilityUGRItem grTI = null;
		IdentityInterface identity = (IdentityInterface) ServiceUtil
				.getMetadataServer().fetch(entityKey);
		// Uses the supplied FQIDs as the first level instead of the identity's own groups. A root
		// that does not resolve yields an INVALID_ROOT_IDENTITY DTO naming entityKey.
		IdentityInterface rootIdentity = AuthorizationsUtil.getIdentityByFQID(identity.getIdentifier());
		
		if (rootIdentity != null) {
			ArrayList<IdentityInterface> curIdentityGroup = new ArrayList<IdentityInterface>(128);
			// Duplicates are dropped with the list's contains, keeping the first occurrence, so
			// [G1, G2, G1] becomes [G1, G2]. The first FQID that fails to resolve stops the loop
			// with an INVALID_SPECIFIC_IDENTITY DTO naming it.
			for (int i=0; i<identityFQIDs.length; i++) {
				IdentityInterface identityRG = AuthorizationsUtil.getIdentityByFQID(identityFQIDs[i]);
				if (identityRG == null) {
					dto = new CapabilityUGRTreeDTO(CapabilityUGRTreeDTO.INVALID_SPECIFIC_IDENTITY, 
							identityFQIDs[i], 
							info, version);
					break;
				}
				else
					if (!curIdentityGroup.contains(identityRG))
						curIdentityGroup.add(identityRG);
			}
			// The list is modified in place, so the return value is not needed here.
			addImplicitGroups(identity, curIdentityGroup);
			// The tree is built only when no invalid FQID was found.
			if (dto == null) {
				grTI = new CapabilityUGRItem(identity);
				List listSC = getSoftwareComponents(identity.getRepository());
				ArrayList<CapabilityUGRItem> rootParents = new ArrayList<CapabilityUGRItem>(16);
				fillUGRTree(grTI, listSC, curIdentityGroup, rootParents);
				dto = new CapabilityUGRTreeDTO(grTI, info, version);
			}
		}
		else
			dto = new CapabilityUGRTreeDTO(CapabilityUGRTreeDTO.INVALID_ROOT_IDENTITY, 
					entityKey, info, version);	
		return dto;
	}
	
	
	/*
	 * For case of User and UserGroup: add implicit Identity PUBLIC and SasUsers if they not be included
	 */
	private List addImplicitGroups(IdentityInterface identity, List group) throws RemoteException, ServiceException {
		// Only identities of type User or UserGroup get the implicit groups. Other types, a null
		// identity or a null list return the list untouched.
		if ((identity == null) || (group == null))
			return group;
		String typeString = identity.getType();
		if (typeString.equals("User") || typeString.equals("UserGroup")) {
			// child is User type object - includes PUBLIC and SasUsers
			boolean groupPublicIncluded = false;
			boolean groupSasUsersIncluded = false;
			IdentityGroupInterface groupPublic = (IdentityGroupInterface) AuthorizationsUtil.getIdentity("IdentityGroup", "PUBLIC");
			if (groupPublic != null) {
				// Presence is checked by identifier, and null entries are skipped. For example,
				// [G1, PUBLIC] gains only SASUSERS, and [G1] gains PUBLIC and then SASUSERS.
				for (int i=0; i<group.size(); i++) {
					IdentityGroupInterface gr = (IdentityGroupInterface) group.get(i);
					if (gr != null) {
						if (gr.getIdentifier().equals(groupPublic.getIdentifier())) {
							groupPublicIncluded = true;
							break;
						}
					}
				}
				if (!groupPublicIncluded) {
					group.add(groupPublic);
				}
			}
			IdentityGroupInterface groupSasUsers = (IdentityGroupInterface) AuthorizationsUtil.getIdentity("IdentityGroup", "SASUSERS");
			if (groupSasUsers != null) {
				for (int i=0; i<group.size(); i++) {
					IdentityGroupInterface gr = (IdentityGroupInterface) group.get(i);
					if (gr != null) {
						if (gr.getIdentifier().equals(groupSasUsers.getIdentifier())) {
							groupSasUsersIncluded = true;
							break;
						}
					}
				}
				if (!groupSasUsersIncluded) 
					group.add(groupSasUsers);
			}
		}
		return group;
	}

	private void fillDirectActions(CapabilityUGRItem root, List listSC) throws ServiceException, RemoteException {
		MetadataServerInterface server = ServiceUtil.getMetadataServer();
		// Only a role has direct actions. For each application, the role's action authorizations
		// are read and the granted ones are added; users and groups get none here.
		if (root.getIdentity() instanceof RoleInterface) {
			RoleInterface role = (RoleInterface) root.getIdentity();
			for (int scIndex = 0; scIndex < listSC.size(); scIndex++) {
				SoftwareComponentInterface app = (SoftwareComponentInterface) listSC
						.get(scIndex);
				List<ApplicationAuthorization> listAuthorization = server
						.getApplicationActionsAuthorizations(app, role, true);
				for (int i = 0; i < listAuthorization.size(); i++) {// fill each capability tree
					ApplicationAuthorization aa = listAuthorization.get(i);
					if (aa.isGranted())
						root.addDirectAction(new CapabilityActionItem(aa));
				}
			}
		}
	}
	
	private void fillUGRTree(CapabilityUGRItem root, List listSC, List identityGroups, 
			ArrayList<CapabilityUGRItem> rootParents) throws ServiceException, RemoteException {
		fillDirectActions(root, listSC);
		// Each call copies its ancestors and adds itself, so every branch tracks only its own path
		// and sibling branches do not see each other.
		ArrayList<CapabilityUGRItem> curParents = (ArrayList<CapabilityUGRItem>) rootParents.clone();
		curParents.add(root);
		for (int i = 0; i < identityGroups.size(); i++) {
			IdentityInterface item = (IdentityInterface) identityGroups
					.get(i);
			// Skipping any identity already on the current path stops a cycle such as R1 in R2 in
			// R1 at the second R1. The same group can still appear on different branches.
			if (!CapabilityUGRItem.isInCollection(item, curParents)) {//remove loops from Role structure
				CapabilityUGRItem child = new CapabilityUGRItem(item);
				root.addIdentityGroupElement(child);
				fillUGRTree(child, listSC, curParents);
			}
		}
	}
	
	/**
	 * Recursive variant: refreshes the identity and uses its own groups as children. PUBLIC and
	 * SASUSERS are added only at the top level, by getUGRTree.
	 */
	private void fillUGRTree(CapabilityUGRItem root, List listSC, 
			ArrayList<CapabilityUGRItem> rootParents) throws ServiceException, RemoteException {
		fillDirectActions(root, listSC);
		root.getIdentity().refresh();
		List groups = root.getIdentity().getIdentityGroups();
		ArrayList<CapabilityUGRItem> curParents = (ArrayList<CapabilityUGRItem>) rootParents.clone();
		curParents.add(root);
		for (int i = 0; i < groups.size(); i++) {
			IdentityInterface item = (IdentityInterface) groups
					.get(i);
			if (!CapabilityUGRItem.isInCollection(item, curParents)) {//remove loops from Role structure
				CapabilityUGRItem child = new CapabilityUGRItem(item);
				root.addIdentityGroupElement(child);
				fillUGRTree(child, listSC, curParents);
			}
		}
	}

	//========================= Authentication domains methods ==============================

	/**
	 * Get the list of Authentication Domains Names
	 * 
	 * @return List of authentication domain names.
	 */
	public List getAuthenticationDomainNamesList() {
		List authDomainsList = AuthorizationsUtil.getAuthenticationDomains();
		List authDomainNamesList = new ArrayList();
		// A null domain list gives an empty name list. Entries are cast to the BrowseMetadata
		// class here, while getAccounts casts the same source to BrowseMetadataInterface.
		if (authDomainsList != null) {
			for (int i=0; i<authDomainsList.size(); i++) {
				BrowseMetadata obj = (BrowseMetadata) authDomainsList.get(i);
				authDomainNamesList.add(obj.getName());
			}
		}

		return authDomainNamesList;
	}
	/**
	 * Creates a new Authentication Domain with specified name, description and repository name
	 * 
	 * @param name
	 * @param desc
	 * @param repositoryName
	 * @return BaseSecurityDTO object with basic information about new authentication domain
	 */
	public BaseSecurityDTO createNewAuthDomain(String name, String desc, String repositoryName){
		MetadataInterface newAuthDomain = null;
		try {
			MetadataServerInterface server = ServiceUtil
				 .getMetadataServer();
			RepositoryInterface repos = server.getRepository(repositoryName);
	
			
			// The name is trimmed before creation, and the description too when given. A null name
			// throws NullPointerException, which is reported as a MessageException.
			String domainName = name.trim();
	
			newAuthDomain = informationService.newMetadata(
							null,
							domainName,
							repos,
							"AuthenticationDomain");
			
			if (desc != null)
				newAuthDomain.setDescription(desc.trim());
			
			// Same create-then-rollback pattern as the other create methods: if update() fails,
			// the new domain is deleted and the exception is rethrown.
			try {
				newAuthDomain.update();
			} catch (Exception e) {
				newAuthDomain.delete();
				throw e;
			}
			// After the first save, the repository entity is cast to AuthenticationDomainImpl,
			// given its public type and the usage version as written, and saved again with
			// updateMetadataAll.
			AuthenticationDomainImpl m_domain = (AuthenticationDomainImpl) newAuthDomain.getRepositoryEntity();
			m_domain.setPublicType("AuthenticationDomain");
			m_domain.setUsageVersion(1E06);
			m_domain.updateMetadataAll();
			
			BaseSecurityDTO dto = new BaseSecurityDTO(newAuthDomain);

			return dto;
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	/**
	 * Deletes specified authentication domain
	 * 
	 * @param baseSecurityDTO
	 */
	public void deleteAuthDomain(BaseSecurityDTO baseSecurityDTO){
		try {
			ChildServerInterface childServer = 
				AuthorizationsUtil.getChildServerInterface(baseSecurityDTO.getObjectID());
			MetadataInterface metadata = childServer
				.fetch(baseSecurityDTO.getObjectID()); 
			// get available attributes
			AuthenticationDomain jomaAuthDomain = (AuthenticationDomain) metadata
					.getRepositoryEntity();
			// Every login associated with the domain is deleted before the domain itself. Each
			// deletion goes through deleteEntity on the main server, even though the domain was
			// read through a child server.
			AssociationList logins = 
				jomaAuthDomain.getLogins(true);
			
			for (int j=0; j<logins.size(); j++) {
				ServiceUtil
				 .getMetadataServer().deleteEntity((CMetadata)logins.get(j));
			}
	
	
			ServiceUtil
			 	.getMetadataServer().deleteEntity(jomaAuthDomain);
			
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}
	
	/**
	 * Deletes the specified object
	 * 
	 * @param objectID
	 */
	public void deleteObject(String objectID){
		try {
			MetadataInterface metadata = ServiceUtil
				.getMetadataServer().fetch(objectID);
			// update() follows delete() on the same object, the same pairing used by
			// deleteIdentity.
			metadata.delete();
			
			metadata.update();
		} catch (ServiceException se) {
			AuthorizationsUtil.handleServiceException(se);
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}

	/**
	 * Check whether the selected authentication domain have references in the current repository
	 * 
	 * @param baseSecurityDTO
	 * @return true if the domain has references else false.
	 */
	public boolean haveReferencesInDomain(BaseSecurityDTO baseSecurityDTO, String repositoryId){
		boolean hasLogins = false;
		boolean hasServerConnections = false;
		try {
			
			ChildServerInterface childServer = 
				AuthorizationsUtil.getChildServerInterface(baseSecurityDTO.getObjectID());
			MetadataInterface metadata = childServer
				.fetch(baseSecurityDTO.getObjectID()); 
			// get available attributes
			AuthenticationDomain jomaAuthDomain = (AuthenticationDomain) metadata
					.getRepositoryEntity();
			// Both counts are taken even when the first is already positive. The domain counts as
			// referenced when either is non-zero, and a handled ServiceException yields false.
			if (haveAssociationsInDomain(jomaAuthDomain, ASSOCIATION_TYPE_LOGINS, repositoryId))
				hasLogins = true;
			if (haveAssociationsInDomain(jomaAuthDomain, ASSOCIATION_TYPE_CONNECTIONS, repositoryId))
				hasServerConnections = true;
			
			if (hasLogins || hasServerConnections)
				return true;
			
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
		return false; 
	}
	
	private boolean haveAssociationsInDomain(AuthenticationDomain domain,
			String associationType, String repositoryId) {
		try {
			Filter filter = new Filter();
			filter.setType("AuthenticationDomain");

			StringBuffer xmlBuf = new StringBuffer();
			// The select string picks this one domain by its FQID, for example *[@Id='D1'].
			xmlBuf.append("<XMLSelect search=\"*[@Id='");
			xmlBuf.append(domain.getFQID());
			xmlBuf.append("']\"/>");

			filter.setExplicitSearchString("omi", xmlBuf.toString());

			StringBuffer templateBuf = new StringBuffer();
			// For "Logins" the template becomes an AuthenticationDomain element with empty id and
			// Name attributes that contains an empty Logins element.
			templateBuf.append("<Templates>");
			templateBuf.append("<AuthenticationDomain id=\"\" Name=\"\" >");
			templateBuf.append("<"+associationType+"/>");
			templateBuf.append("</AuthenticationDomain>");
			templateBuf.append("</Templates>");
			filter.setOMRTemplate(templateBuf.toString());

			// The search is limited to the given repository, so references held in other
			// repositories are not counted.
			filter.setOMRRepository(repositoryId);

			// The count goes through getCountNoSecurity for the given association. Any value above
			// zero means the domain is referenced.
			int count = 
				ServiceUtil.getMetadataServer().getCountNoSecurity(filter, associationType);

			return count > 0;
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
		} catch (ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
		return false;
	}	
}
