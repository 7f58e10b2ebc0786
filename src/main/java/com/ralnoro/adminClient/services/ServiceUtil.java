/*
 * Helpers over the metadata server reached through a user context: they look up repositories,
 * fetch objects by identifier, run browse searches and resolve display paths. Each deprecated
 * static method takes the user context from the current Flex session and delegates to the instance
 * method that takes a context, so those methods need a current Flex session. Lookups built from
 * caller text reject apostrophes and escape XML characters before the value goes into an XMLSELECT
 * search. Failures in browsing and path lookups are printed and turned into empty results rather
 * than thrown.
 */
package com.ralnoro.adminClient.services;

import com.ralnoro.adminClient.services.remoteObjects.core.BaseDataTransferObject;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.OMIServerRepository;
import com.ralnoro.services.information.RepositoryInfo;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.util.ISUtility;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.client.SecurityContext;
import com.ralnoro.util.ChainedException;

import flex.messaging.FlexContext;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

public class ServiceUtil {

	public ServiceUtil() {}

	/**
	 * Returns the fqid of the first repository whose name matches repoName, ignoring case. It
	 * returns an empty string when nothing matches or the server call fails. A null repoName
	 * matches nothing.
	 */
	public static String getRepoFQID(String repoName) {
		String result = "";
		List repoInfoList;
		RepositoryInfo repoInfo;
		
		try {
			repoInfoList = ServiceUtil.getMetadataServer().getRepositoryInfo();
		} catch (RemoteException re) {
			System.out.println(re.getLocalizedMessage());
			return "";
		} catch (ServiceException re) {
			System.out.println(re.getLocalizedMessage());
			return "";
		}

		for (int i = 0; i < repoInfoList.size(); i++) {
			repoInfo = (RepositoryInfo)repoInfoList.get(i);
			String name = repoInfo.getName();
			String fqid = repoInfo.getFqid();
			if (name.equalsIgnoreCase(repoName) ) {
				result = fqid;
				return result;
			}
		}

		return result;
	}

	/**
	 * 
	 * @deprecated - Use the variant taking a user context
	 * 
	 * @return OMIServer
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	@Deprecated
	public static OMIServer getMetadataServer() throws ServiceException, RemoteException {
		return getMetadataServer(getUserContext());
	}
	
	/**
	 * The auth server must be an OMIServer, otherwise a ServiceException is thrown. When a
	 * foundation repository exists, the user needs ReadMetadata on a resource id made of REPOSID:
	 * plus the eight characters at indices 9 through 16 of the default repository id, so that id
	 * must be at least 17 characters long. A missing foundation repository only prints a message,
	 * and the server is still returned.
	 */
	public static OMIServer getMetadataServer(UserContextInterface userContext) throws ServiceException, RemoteException {
		ServerInterface server = userContext.getAuthServer();
		
		if (server instanceof OMIServer) {
			if (server != null) {
				OMIServerRepository foundationRepository = (OMIServerRepository) server.getFoundationRepository();
				if (foundationRepository != null) {
					String foundationResourceId = "REPOSID:" + foundationRepository.getDefaultRepositoryId().substring(9, 17);
					if (!server.isAuthorized("", foundationResourceId, "ReadMetadata"))
						throw new ServiceException("Not authorized to read Foundation Repository");
				} else
					System.out.println("Foundation Repository not found");
			} 
		} else {
			throw new ServiceException("Unexpected Server type found");
		}
		
		return (OMIServer) server;
	}
	
	/**
	 * 
	 * @deprecated
	 * 
	 * 
	 * @return UserContext
	 */
	@Deprecated
	public static UserContextInterface getUserContext() {
		// Null when the Flex session holds no context under this attribute. The delegating helpers
		// then fail with a NullPointerException.
		return (UserContextInterface)FlexContext.getFlexSession().getAttribute("sasUserContext_s");
	}

	/**
	 * 
	 * @deprecated
	 * 
	 * 
	 * @return SessionContext
	 */
	@Deprecated
	public static SessionContextInterface getSessionContext() {
		return (SessionContextInterface)FlexContext.getFlexSession().getAttribute("com.ralnoro.services.session.SessionContextInterface");
	}
		/**
		 * 
		 * @deprecated
		 * 
		 * 
		 * @return SecurityContext
		 */
	@Deprecated
		public static SecurityContext getSecurityContext() {
			return (SecurityContext)FlexContext.getFlexSession().getAttribute("waf_security");
		}
	
	/**
	 * 
	 * @deprecated - Moved to a non-static implementation
	 * 
	 * @param object
	 * @return MetadataInterface
	 * @throws ServiceException, RemoteException
	 */
	@Deprecated
	public static MetadataInterface getObject(BaseDataTransferObject object) throws ServiceException, RemoteException {
		return new ServiceUtil().getObject(ServiceUtil.getUserContext(), object);
	}

	public MetadataInterface getObject(UserContextInterface userContext, BaseDataTransferObject object) throws ServiceException, RemoteException {
		return getObject(userContext, object.getFQID(), object.getMetadataType());
	}

	/**
	 * 
	 * @deprecated - Moved to a non-static implementation
	 * 
	 * @param fqid
	 * @param metadataType
	 * @return MetadataInterface
	 * @throws ServiceException, RemoteException
	 */
	@Deprecated
	public static MetadataInterface getObject(String fqid, String metadataType) throws ServiceException, RemoteException {
		return new ServiceUtil().getObject(ServiceUtil.getUserContext(), fqid, metadataType);
	}
	
	/**
	 * Fetches by the key fqid/type. For example, fqid A1 and type Person give A1/Person. The auth
	 * server must implement MetadataServerInterface, or the cast throws.
	 */
	public MetadataInterface getObject(UserContextInterface userContext, String fqid, String metadataType) throws ServiceException, RemoteException {
		MetadataInterface mi;
		
		MetadataServerInterface _metadataServerInterface = (MetadataServerInterface) userContext.getAuthServer();
		String infoSvcsKey = fqid + "/" + metadataType;
		mi = _metadataServerInterface.fetch(infoSvcsKey, true); 
		
		return mi;
	}
	
	/**
	 * 
	 * @deprecated - Use the variant taking a user context
	 * 
	 * @param objectID
	 * @return MetadataInterface
	 * @throws ServiceException, RemoteException
	 */
	@Deprecated
	public static MetadataInterface getObject(String objectID) throws ServiceException, RemoteException {
		return new ServiceUtil().getObject(ServiceUtil.getUserContext(), objectID);
	}
	
	/**
	 * Uses the identifier as the complete fetch key, without a type suffix.
	 */
	public static MetadataInterface getObject(UserContextInterface userContext, String objectID) throws ServiceException, RemoteException {
		MetadataInterface mi;
		
		MetadataServerInterface _metadataServerInterface = (MetadataServerInterface) userContext.getAuthServer();
		mi = _metadataServerInterface.fetch(objectID, true); 
		
		return mi;
	}
	
	/**
	 * 
	 * @deprecated - Moved to a non-static implementation
	 * 
	 * @param objectID
	 * @return BaseDataTransferObject
	 */
	@Deprecated
	public static BaseDataTransferObject getBaseDataTransferObjectFromID(String objectID) {
		return new ServiceUtil().getBaseDataTransferObjectFromID(ServiceUtil.getUserContext(), objectID);
	}
	
	public BaseDataTransferObject getBaseDataTransferObjectFromID(UserContextInterface userContext, String objectID) {
		BaseDataTransferObject lo = null;
		
		// An apostrophe would end the quoted value in the search expression, and escapeSearchValue
		// leaves apostrophes unchanged. So such IDs return null up front, as does a null ID.
		if (objectID == null || objectID.indexOf('\'') >= 0) {
			return lo;
		}
		
		// For an ID abc, the search reads *[@Id='abc'], and no type is set on the filter.
		String select = "<XMLSELECT search=\"*[@Id='" + escapeSearchValue(objectID) + "']\"/>";
		String template = "<Templates><Root Name=\"\" Desc=\"\"><Keywords/><ResponsibleParties/><ResponsibleParty Name=\"\" Role=\"\"/></Root></Templates>";
		int flags = 2188;
        String type = "";

		List bmiList = doLightweightMetadataBrowse(userContext, select, template, flags, type);
		// Only the first match is used. With no match, or with a failed browse, the result stays
		// null.
		if (bmiList.size() > 0) {
			BrowseMetadataInterface bmi = (BrowseMetadataInterface) bmiList.get(0);
			lo = new BaseDataTransferObject(bmi);
			lo.setLocation(getPath(userContext, lo.getFQID(), bmi.getISEntityKey()));
		}
		
		return lo;
	}
	
	/**
	 * 
	 * @deprecated - Moved to a non-static implementation
	 * 
	 * @param objectID
	 * @param key
	 * @return the display path, or an empty string
	 */
	@Deprecated
	public static String getPath(String objectID, String key) {
		return new ServiceUtil().getPath(ServiceUtil.getUserContext(), objectID, key);
	}
	
	/**
	 * The path is resolved from the entity key. A null PathUrl or a lookup exception gives an
	 * empty string.
	 */
	public String getPath(UserContextInterface userContext, String objectID, String key) {
		String path = "";
		try {
			PathUrl pathUrl = ISUtility.getPathFromEntityKey(userContext, key);
			if (pathUrl != null)
				path = pathUrl.getDisplayPath();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return path;
		
	}	
	
	/**
	 * 
	 * @deprecated - Moved to a non-static implementation
	 * 
	 * @param select
	 * @param template
	 * @param flags
	 * @param type
	 * @return A list of BrowseMetadataInterface objects
	 * 
	 */
	
	@SuppressWarnings("rawtypes")
	@Deprecated
	public static List doLightweightMetadataBrowse(String select, String template, int flags, String type) {
		return new ServiceUtil().doLightweightMetadataBrowse(ServiceUtil.getUserContext(), select, template, flags, type);
	}
	
	/**
	 * 
	 * @deprecated - Moved to a non-static implementation
	 * 
	 * @param name
	 * @return The matching software component, or null
	 * 
	 */
	@Deprecated
	public static BrowseMetadataInterface getSoftwareComponent(String name) {
		return new ServiceUtil().getSoftwareComponent(ServiceUtil.getUserContext(), name);
	}

	public BrowseMetadataInterface getSoftwareComponent(UserContextInterface userContext, String name) {
		// Same guard as in getBaseDataTransferObjectFromID: a null name, or one containing an
		// apostrophe, returns null without a search.
		if (name == null || name.indexOf('\'') >= 0) {
			return null;
		}
		
		String select = "<XMLSELECT Search=\"@Name='" + escapeSearchValue(name) + "'\"/>";
		String template = "";
		String type = "SoftwareComponent";
		int flags = 10380;
        
		@SuppressWarnings("rawtypes")
		List list = doLightweightMetadataBrowse(userContext, select, template, flags, type);
		
		// Only the first result is returned.
		if (!list.isEmpty()) {
			return (BrowseMetadataInterface) list.get(0);
		}
		
		return null;
	}
	
	/**
	 * Escapes each character on its own, so existing entities are escaped again. For example, a&"b
	 * becomes a&amp;&quot;b, and &amp; becomes &amp;amp;. Apostrophes pass through, so callers
	 * reject them beforehand.
	 */
	private static String escapeSearchValue(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	@SuppressWarnings("rawtypes")
	public List doLightweightMetadataBrowse(UserContextInterface userContext, String select, String template, int flags, String type) {
		// Returned unchanged when anything below throws, so callers see an empty list both for no
		// matches and for a failure.
		List mainList = new Vector(0);

		try {
			OMIServer server = getMetadataServer(userContext);

			Filter filter = new Filter();

			// The select string is set even when empty. The template and type are set only when
			// non-empty, so an empty string leaves that setter uncalled.
			filter.setExplicitSearchString("omi", select);

			filter.setOMRFlags(flags);

			if ((template != null) && (!template.equals(""))) {
				filter.setOMRTemplate(template);				
			}

			if ((type != null) && (!type.equals(""))) {
				filter.setType(type);
			}

			mainList = server.browseSearch(filter);
		} catch (Throwable ex) {
			ChainedException.printStackTrace(ex, System.out, true);
		}

		return mainList;
	}

}
