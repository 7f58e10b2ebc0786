package com.ralnoro.adminClient.services;

import com.ralnoro.adminClient.services.remoteObjects.security.AccessControlTemplateBTO;
import com.ralnoro.adminClient.services.remoteObjects.security.AuthorizationExplainedInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.AuthorizationIdentityInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.AuthorizationInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.IdentityBTO;
import com.ralnoro.adminClient.services.remoteObjects.security.PermissionExplainedInfoDTO;
import com.ralnoro.adminClient.services.remoteObjects.security.PermissionInfoDTO;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ACTEntry;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.AccessControlTemplateInterface;
import com.ralnoro.services.information.metadata.AuthorizationBaseInterface;
import com.ralnoro.services.information.metadata.AuthorizationExplainedInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtilInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PermissionExplainedInfoInterface;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;
import com.ralnoro.services.session.SessionContextInterface;

import flex.messaging.MessageException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class AuthorizationsUtil
{
	/**
	 * Child servers cached by getChildServerInterface, keyed by object id plus the session
	 * context's string form, so each object gets one child server per session.
	 */
	public static Map<String, ChildServerInterface> serverMap = new HashMap<String, ChildServerInterface>();

	/**
	 * Returns all ACT's applied to the resource
	 */
	public static List<AccessControlTemplateBTO> getACTsOnObj(String resource, MetadataServerInterface server) throws Exception
	{
		// A null resource yields an empty list without contacting the server.
		if(resource == null)
		{
			return new ArrayList<AccessControlTemplateBTO>(0);
		}
		
		// All ACTs from every repository, keyed by FQID below, so each applied entry can be
		// matched to its BTO in one lookup.
		List<AccessControlTemplateBTO> allACTs = getAccessControlTemplateList(server);
		
		//Building hash with ACT BTO's to extract ACT BTO later from the hash
		Map actHash = new HashMap(allACTs.size());
		for(int i=0; i<allACTs.size(); i++)
		{
			actHash.put(allACTs.get(i).getFQID(), allACTs.get(i));
		}
		
		// The server's own list is returned after being rewritten in place.
		List appliedACTList = server.getACTsOnObj(resource);
		
		//extracting ACT BTO for every applied ACT
		for(int j=0; j<appliedACTList.size(); j++)
		{
			ACTEntry actEntry = (ACTEntry) appliedACTList.get(j);
			// Each ACTEntry is replaced by the BTO whose FQID equals its object id; an entry with
			// no matching BTO becomes null in the result.
			appliedACTList.set(j, actHash.get(actEntry.getObjId()));
		}
		
		return appliedACTList;

	}

	/**
	 * Gathers the ACTs of every repository the server reports; each BTO records the name of the
	 * repository it came from.
	 */
	public static List<AccessControlTemplateBTO> getAccessControlTemplateList(MetadataServerInterface server) throws ServiceException, RemoteException
	{
		List<AccessControlTemplateBTO> actBTOList = new ArrayList<AccessControlTemplateBTO>();
		List<String> repositoryNameList = server.getRepositoryNames();
		for (String repositoryName : repositoryNameList)
		{
			RepositoryInterface repository = server.getRepository(repositoryName);
			List actEntries = server.getAccessControlTemplateList(repository, 0);
			for(int i=0; i<actEntries.size(); i++)
			{
				actBTOList.add(new AccessControlTemplateBTO((ACTEntry)actEntries.get(i), repositoryName));
			}
		}
		
		return actBTOList;
	}

	/** Retrieves the IdentityInterface based on the name and type 
	* @param identityType - IdentityGroup or Person
	* @param identityName - name of the identity
	* @return the first matching identity, or null if none is found
	* @throws RemoteException
	*/
	public static IdentityInterface getIdentity(String identityType, String identityName) throws RemoteException
	{
		Filter filter = new Filter();
		// Same flag value as getIdentityByFQID and the three-argument getIdentity.
		int flags = 26780;

		FilterComponent fc1 = new FilterComponent ("Name", 0,
				identityName);

		filter.setOMRFlags(flags);		
		filter.setFilterComponent(fc1);
		filter.setType(identityType);
	
		List identityList = null;
		try {
			identityList = ServiceUtil.getMetadataServer().search(filter);
			// Only the first match is returned; any further matches for the same name are ignored.
			if (identityList != null && identityList.size()>0){				
				IdentityInterface identity = (IdentityInterface)identityList.get(0);
				return identity;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MessageException(e.getMessage());
		}
	}
	
	/**
	 * The method returns a default ACT for a particular repository		
	 * @param shortReposId - short id for the repository (not GUID)
	 * @return the default ACT, or null if none is found
	 * @throws RemoteException
	 */
	public static AccessControlTemplateInterface getDefaultACT(String shortReposId, ChildServerInterface childServer) throws RemoteException
	{
		Filter filter = new Filter();
		filter.setType("AccessControlTemplate");
		int flags = 26652;
		
		// Id starts with the repository id and Use is REPOS
		FilterComponent fc1 = new FilterComponent("Id", 2, shortReposId);
		FilterComponent fc2 = new FilterComponent("Use", 0, "REPOS");
		fc1.setAggregation(0);
		fc1.addComponent(fc2);
		
		filter.setOMRFlags(flags);		
		filter.setFilterComponent(fc1);
	
		List actList = null;
		try {
			// Searches the given child server rather than the main metadata server.
			actList = childServer.search(filter);
			if (actList != null && actList.size()>0){				
				AccessControlTemplateInterface act = (AccessControlTemplateInterface)actList.get(0);
				return act;
			}
			return null;
		} catch (Exception e){
			throw new MessageException(e.getMessage());
		}
	}
	
	

	/**
	 * The type is compared ignoring case, but the group names only match exactly.
	 */
	public static boolean isPredefinedGroup(IdentityBTO identity) {	
		if( !identity.getMetadataType().equalsIgnoreCase("IdentityGroup") )
			return false;
		return (identity.getName().equals("PUBLIC") || identity.getName().equals("SASUSERS"));
	}


	/**
	 * Adds rootIdentity as group member for groups with addedGroupOrRoleIds 
	 * 
	 */
	public static void addToGroupsOrRoles(IdentityInterface rootIdentity, String[] addedGroupOrRoleIds) throws ServiceException, RemoteException
	{
	    for (int i = 0; i < addedGroupOrRoleIds.length; i++) {
	      // Each group is fetched and updated on its own, so a failure part way leaves the earlier
	      // groups already updated.
	      String key = addedGroupOrRoleIds[i] + "/" + "IdentityGroup";		      
	      IdentityGroupInterface group = (IdentityGroupInterface) ServiceUtil.getMetadataServer().fetch(key);
	      group.addIdentity(rootIdentity);
	      group.update();
	    }
	}

	/**
	 * Removes rootIdentity as group member from groups with removedGroupOrRoleIds 
	 * 
	 */
	public static void removeFromGroupsOrRoles(IdentityInterface rootIdentity, String[] removedGroupOrRoleIds) throws ServiceException, RemoteException
	{
	    for (int i = 0; i < removedGroupOrRoleIds.length; i++) {
	      String key = removedGroupOrRoleIds[i] + "/" + "IdentityGroup";
	      IdentityGroupInterface group = (IdentityGroupInterface) ServiceUtil.getMetadataServer().fetch(key);
	      group.removeIdentity(rootIdentity);
	      group.update();
	    }
	}

	
	/** Adds the given members to the group and removes the given
	* members from it, then updates the group.
	* 
	* @param rootIdentityGroupId the id of the group to be updated
	* @param addedMembersIds the ids of the members to add
	* @param removedMembersIds the ids of the members to remove
	*/
	public static void saveGroupMembersChanges(String rootIdentityGroupId, String[] addedMembersIds, String[] removedMembersIds) throws ServiceException, RemoteException 
	{
		  // Adds are applied before removes, and the group is updated once after both loops.
		  String key = rootIdentityGroupId + "/" + "IdentityGroup";
		  IdentityGroupInterface group = (IdentityGroupInterface) ServiceUtil.getMetadataServer().fetch(key);
		  for (int i = 0; i < addedMembersIds.length; i++) {
		  	IdentityInterface identity = getIdentityByFQID(addedMembersIds[i]);
		  	group.addIdentity(identity);
		  }
		  for (int i = 0; i < removedMembersIds.length; i++) {
			IdentityInterface identity = getIdentityByFQID(removedMembersIds[i]);
			group.removeIdentity(identity);
		  }
		  group.update();
	}

	
	/** Retrieves the IdentityInterface based on the name and type
	 * @param identityType - IdentityGroup or Person
	 * @param identityName - name of the identity
	 * @return the first matching identity
	 * @throws MdException if the search fails or no identity is found
	 */
	public static IdentityInterface getIdentity( String identityType, String identityName, MetadataServerInterface server ) throws MdException
	{		
		int flags = 26780;

		FilterComponent fc1 = new FilterComponent("Name", 0, identityName);

		Filter filter = new Filter();
		filter.setOMRFlags(flags);
		filter.setFilterComponent(fc1);
		filter.setType(identityType);

		List identitiesList = null;
		try {
			identitiesList = server.search(filter);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MdException(e.getMessage());
		}
		// Unlike the two-argument overload, no match is an MdException rather than null.
		if(identitiesList.size()>0)
		{
			return (IdentityInterface) identitiesList.get(0);
		}
		else
		{
			throw new MdException("The identity with name=" + identityName + " does not exists");
		}
	}

	/**
	 * The method gets BrowseMetadata BO by the object FQID
	 * 
	 */
	public static BrowseMetadataInterface getBrowseMetadata(String fqid){
		
		// String.valueOf turns a null id into the text "null", so a null id is searched for as
		// that text instead of failing in toSearchLiteral.
		String idLiteral = toSearchLiteral(String.valueOf(fqid));
		if(idLiteral == null){
			return null;
		}
		String select = "<XMLSELECT search=\"*[@Id=" + idLiteral + "]\"/>";		
		String template = "<Templates>" +
					 	  "<Root Name=\"\" Desc=\"\">" +
					 	  "<ParentTree/>" +
					 	  "<Trees/>" +
					 	  "</Root>" +
					 	  "</Templates>";

		int flags = 2188;
			
		// Only the first browse result is returned; an empty result gives null.
		List bmiList = ServiceUtil.doLightweightMetadataBrowse(select, template, flags, "");
		if(bmiList.size()>0){
			return (BrowseMetadataInterface) bmiList.get(0);
		}
		return null;
	}

	/**
	 * Builds a quoted search literal for use inside an XMLSELECT attribute,
	 * or returns null if the value cannot be expressed as a single literal.
	 */
	private static String toSearchLiteral(String value)
	{
		// Quotes the value with apostrophes unless it contains one, then with &quot;, which the
		// XML attribute turns back into a double quote. A value holding both kinds of quote cannot
		// be quoted, so it gives null. Examples: abc becomes 'abc', O'Brien becomes
		// &quot;O'Brien&quot;, a"b becomes 'a&quot;b'.
		String quote;
		if(value.indexOf('\'') < 0){
			quote = "'";
		}else if(value.indexOf('"') < 0){
			quote = "&quot;";
		}else{
			return null;
		}
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again.
		String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		return quote + escaped + quote;
	}
	
	public static List getAuthenticationDomains(){
		int flags = 26764;
		FilterInterface filter = new Filter();
		filter.setOMRFlags(flags);
		filter.setType( "AuthenticationDomain" );

		List authDomainsList = null;
		try {
			authDomainsList = ServiceUtil.getMetadataServer().browseSearch(filter);
			return authDomainsList;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MessageException(e.getMessage());
		}		
	}
	
	/**
	 * The method gets the localized object type name from the ObjectTypeDescriptor object
	 * 
	 */
	public static String getObjectTypeLocalizedName(long objectTypeID, String locale ){
		// Looks up the locale key exactly, with no fallback to another locale; a missing name
		// gives null.
		Properties p = UserAndAuthorizationService.objectTypeUIService.getObjectTypeDescriptor(objectTypeID).getLocalizedNames();
		if(p!= null && p.getProperty(locale) != null)
			return p.getProperty(locale);
		else
			return null;
	}

	
	/**
	 * The method gets the metadata object fetched on a child transaction.
	 * 
	 * @param objectID
	 * @return the fetched metadata object
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static MetadataInterface getObjectInChildTransaction(String objectID)throws ServiceException, RemoteException
	{
		// The object lives on the cached child server for this id and session, so later calls for
		// the same id and session see its pending changes.
		ChildServerInterface childServer = getChildServerInterface(objectID);
		MetadataInterface object = childServer.fetch(objectID);
		return object;
	}

	
	/**
	 * The method gets ChildServerInterface from the map or instantiates it if it doesn't exist in the map
	 * 
	 * @param objectID
	 * @return the child server for the object and current session
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static ChildServerInterface getChildServerInterface(String objectID)throws ServiceException, RemoteException
	{
		SessionContextInterface sessionContext = ServiceUtil.getSessionContext();
		// The key joins the id with the session context's toString, so different session contexts
		// get separate child servers for the same object.
		String key = objectID + sessionContext;
		ChildServerInterface childServer = null;
		if(serverMap.get(key)!=null)
		{
			childServer = serverMap.get(key);
		}
		else
		{
			childServer = ServiceUtil.getMetadataServer().newChild(true);
			serverMap.put(key, childServer);
		}
		return childServer;
	}

	
	/**
	 * The method gets the list of all AuthorizationInfo data transfer objects for a given object (including during authoring phase).
	 * 
	 * @param objectID
	 * @return the authorization DTOs
	 */
	public static List<AuthorizationInfoDTO> getAuthorizationsAll(String objectID)
	{
		List<AuthorizationInfoDTO> authInfoDTOList = null;
		ChildServerInterface childServer = null;
		try {
			// A fresh child server is used for each call and rolled back in finally, so reading
			// leaves no pending changes behind.
			childServer = ServiceUtil.getMetadataServer().newChild(true);
			MetadataInterface metadata = childServer.fetch(objectID);
			AuthorizationUtilInterface authUtil = metadata.getAuthorizationUtil();
			authInfoDTOList = getAuthorizationsAll(authUtil);
		} catch (com.ralnoro.services.ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
			return authInfoDTOList;
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
    	} finally {
			// An exception thrown here replaces any exception already leaving the try block.
			try{
				if(childServer != null)
					childServer.rollback();
			} catch(com.ralnoro.services.ServiceException e){
				AuthorizationsUtil.handleServiceException(e);				
			} catch(RemoteException e){
				throw new MessageException(e.getMessage());
			}
		}
		return authInfoDTOList;    	
	}

	/**
	 * The method gets the list of all AuthorizationInfo data transfer objects for the ACT Pattern (including during authoring phase).
	 * 
	 * @param objectID
	 * @return the authorization DTOs
	 */
	public static List<AuthorizationInfoDTO> getACTPatternAuthorizationsAll(String objectID)
	{
		List<AuthorizationInfoDTO> authInfoDTOList = null;
		ChildServerInterface childServer = null;
		try {
			childServer = ServiceUtil.getMetadataServer().newChild(true);
			AccessControlTemplateInterface act = (AccessControlTemplateInterface) childServer.fetch(objectID);
			AuthorizationBaseInterface authUtil = act.getAuthorizationDefinitionUtil();
			authInfoDTOList = getAuthorizationsAll(authUtil);
			// The child transaction is discarded once the DTOs are built.
			childServer.rollback();
		} catch (com.ralnoro.services.ServiceException e) {
			AuthorizationsUtil.handleServiceException(e);
			return authInfoDTOList;
		} catch (RemoteException e) {
			throw new MessageException(e.getMessage());
    	}
		return authInfoDTOList;    	
	}

	/**
	 * Converts each authorization, in the order returned, into a DTO holding its identity and its
	 * permission DTOs.
	 */
	public static List<AuthorizationInfoDTO> getAuthorizationsAll(AuthorizationBaseInterface authUtil) throws ServiceException, RemoteException
	{
		List<AuthorizationInfoInterface> actAuthorizarions = authUtil.getAuthorizationsAll();
		List<AuthorizationInfoDTO> authInfoDTOList = new ArrayList<AuthorizationInfoDTO>(actAuthorizarions.size());
		for (AuthorizationInfoInterface authInfo : actAuthorizarions)
		{
			List<PermissionInfoInterface> permInfoList = authInfo.getPermissionInfoList();
			List<PermissionInfoDTO> permInfoDTOList = new ArrayList<PermissionInfoDTO>(permInfoList.size());
			for (PermissionInfoInterface permInfo : permInfoList)
			{
				PermissionInfoDTO permissionDTO = new PermissionInfoDTO(permInfo);
				permInfoDTOList.add(permissionDTO);
			}
			
			AuthorizationIdentityInfoDTO identiyDTO = new AuthorizationIdentityInfoDTO(authInfo.getIdentityInfo());
			AuthorizationInfoDTO authDTO = new AuthorizationInfoDTO(identiyDTO, permInfoDTOList);
			authInfoDTOList.add(authDTO);
		}
		return authInfoDTOList;
	}


	/**
	 * The method gets the list of  DirectAuthorizationExplainedInfo data transfer objects for the resource.
	 * 
	 * @param authUtil
	 * @return the DTOs of identities that have direct permissions
	 */
	public static List<AuthorizationExplainedInfoDTO> getDirectAuthorizationsExplainedAll(AuthorizationBaseInterface authUtil) throws ServiceException, RemoteException
	{
		// The cast to List selects the list overload; with bare nulls the call would be ambiguous
		// between the two overloads. Only entries with direct permissions are kept, each reduced
		// to its direct part.
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = getAuthorizationsExplained(authUtil, (List)null, null);
		List<AuthorizationExplainedInfoDTO> directAuthInfoDTOList = new ArrayList<AuthorizationExplainedInfoDTO>();
		for (AuthorizationExplainedInfoDTO authInfoDTO : authInfoDTOList)
		{
			if(authInfoDTO.hasDirectPermissions())
			{
				directAuthInfoDTOList.add(authInfoDTO.getDirectAuthorizationExplainedInfoDTO());
			}
		}
		return directAuthInfoDTOList;    	
	}

	/**
	 * The method gets only one AuthorizationExplainedInfo for the requested identity and permission.
	 * 
	 * @param authUtil
	 * @param identity
	 * @param permission
	 * @return the first AuthorizationExplainedInfo DTO
	 */
	public static AuthorizationExplainedInfoDTO getAuthorizationsExplained(AuthorizationBaseInterface authUtil, IdentityInterface identity, String permission) throws ServiceException, RemoteException
	{
		// Wraps the single identity and permission into one-element lists for the list overload.
		List<IdentityInterface> identities = new ArrayList<IdentityInterface>(1);
		identities.add(identity);
		
		List<String> permissions = new ArrayList<String>(0);
		permissions.add(permission);
		
		List<AuthorizationExplainedInfoDTO> authInfoList = AuthorizationsUtil.getAuthorizationsExplained(authUtil, identities, permissions);
		// Throws IndexOutOfBoundsException if no explained info is returned.
		return authInfoList.get(0);    	
	}

	/**
	 * The method gets the list of consolidated AuthorizationExplainedInfo data transfer objects for the resource.
	 * 
	 * @param authUtil
	 * @param identitities
	 * @param permissions
	 * @return the AuthorizationExplainedInfo DTOs
	 */
	public static List<AuthorizationExplainedInfoDTO> getAuthorizationsExplained(AuthorizationBaseInterface authUtil, List<IdentityInterface> identitities, List<String> permissions) throws ServiceException, RemoteException
	{
		List<AuthorizationExplainedInfoDTO> authInfoDTOList = new ArrayList<AuthorizationExplainedInfoDTO>();
		List<AuthorizationExplainedInfoInterface> authsInfoList = authUtil.getAuthorizationsExplained(identitities, permissions);
		// A null result from authUtil is treated as an empty list.
		if(authsInfoList == null)
			return authInfoDTOList;
		
		for (AuthorizationExplainedInfoInterface authsExplInfo : authsInfoList)
		{
			List<PermissionExplainedInfoInterface> permExpInfoList = authsExplInfo.getPermissionExplainedInfoList();
			List<PermissionExplainedInfoDTO> permExpInfoDTOList = new ArrayList<PermissionExplainedInfoDTO>(permExpInfoList.size());
			for (PermissionExplainedInfoInterface permExpInfo : permExpInfoList)
			{
				PermissionExplainedInfoDTO permissionExplDTO = new PermissionExplainedInfoDTO(permExpInfo);
				permExpInfoDTOList.add(permissionExplDTO);
			}
			
			AuthorizationIdentityInfoDTO identiyDTO = new AuthorizationIdentityInfoDTO(authsExplInfo.getIdentityInfo());
			AuthorizationExplainedInfoDTO authExplDTO = new AuthorizationExplainedInfoDTO(identiyDTO, permExpInfoDTOList);
			authInfoDTOList.add(authExplDTO);
		}
		return authInfoDTOList;    	
	}


	/**
	* @param objectID
	* @return the identity fetched by its id
	*/
	public static IdentityInterface getIdentity(String objectID) {
		IdentityInterface identity;
		try {
			// A ServiceException goes through handleServiceException, which always throws, so the
			// null return below is not reached.
			identity = (IdentityInterface) ServiceUtil.getMetadataServer().fetch(objectID);
		    return identity;
		} catch (ServiceException se){
			handleServiceException(se);
			return null;
		} catch (Exception e) {
			throw new MessageException(e.getMessage());
		}
	}

	/**
	 * Retrieves the IdentityInterface based on the id
	 * 
	 * @param fqid - id of the identity
	 * @return IdentityInterface, or null if none is found
	 * @throws RemoteException
	 */
	public static IdentityInterface getIdentityByFQID(String fqid) throws RemoteException {

		Filter filter = new Filter();
		int flags = 26780;

		// Matches the Id exactly, searching the Identity type.
		FilterComponent fc1 = new FilterComponent("Id", 0, fqid);

		filter.setOMRFlags(flags);
		filter.setFilterComponent(fc1);
		filter.setType("Identity");

		List identityList = null;
		try {
			identityList = ServiceUtil.getMetadataServer().search(filter);
			if (identityList != null && identityList.size() > 0) {
				IdentityInterface identity = (IdentityInterface) identityList.get(0);
				return identity;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MessageException(e.getMessage());
		}
	}
	
	/**
	 * Always throws. Uses the root exception's message when there is one and it is not null,
	 * otherwise the message of the ServiceException itself.
	 */
	public static void handleServiceException(com.ralnoro.services.ServiceException se) throws MessageException
	{
		String error = null;
		if(se.getRootException() != null){
			error =  se.getRootException().getMessage();
		}
		if(error != null){
			throw new MessageException(error);
		}else{
			throw new MessageException(se.getMessage());
		}
	}

}
