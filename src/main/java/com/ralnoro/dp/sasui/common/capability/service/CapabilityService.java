package com.ralnoro.dp.sasui.common.capability.service;

import com.ralnoro.dp.sasui.common.capability.SWCClassIdentifier;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;
import com.ralnoro.svcs.authorization.client.AuthorityType;
import com.ralnoro.svcs.authorization.client.TypedGrantedAuthority;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Service;

/**
 * CapabilityService returns an object containing the logged in user's available capabilities for the given software component.
 */

@Service
public class CapabilityService
		implements ICapabilityService {

	private static Logger logger = Logger.getLogger(CapabilityService.class);

	@Autowired
	private UserSessionFactory userSessionFactory;
	@Autowired
	private MetadataTemplate metadataTemplateLocal;

	/**
	 * getCapabilitiesForUserByApplication returns the capabilities for an application
	 * Note, that the MC ClassIdentifier to be passed in is mgmtcondata
	 * 
	 * @param classIdentifier
	 * @return Set<GrantedAuthority>
	 */

	public Set<GrantedAuthority> getCapabilitiesForUserByApplication(String classIdentifier) {
		// The user context here comes from the session factory, while the name lookup below
		// searches through the metadata template's own user context.
		UserContextInterface userContext = userSessionFactory.getLocalUser();
		// A name that does not resolve to exactly one component comes back as "", so the method
		// returns an empty set instead of failing.
		String swcName = getApplicationName(classIdentifier);
		if (swcName != null && !swcName.isEmpty()) {
			try {
				if (swcName != null) {
					Map<String, ApplicationAuthorization> capabilities = userContext
							.getGrantedApplicationActions(new String[] { swcName });
					return getGrantedAuthorities(capabilities);
				}
			}
			catch (Exception e) {
				logger.error("Exception retrieving capabilities", e);
				// Any failure from the grant lookup is logged and rethrown unchecked. Only an
				// unresolved name yields the empty set.
				throw new RuntimeException(e);
			}
		}
		return new HashSet<>(0);
	}

	/**
	 * getCapabilitiesForUserAll returns the capabilities for the management console, visual analytics admin
	 * and visual analytics SWCs
	 * 
	 * @return Set<GrantedAuthority>
	 */

	public Set<GrantedAuthority> getCapabilitiesForUserAll() {
		// Each identifier is a separate metadata search and grant lookup. A failure on any one of
		// them aborts the whole call.
		List<String> names = Arrays.asList(new String[] { SWCClassIdentifier.SAS_MANAGEMENT_CONSOLE.getId(),
				SWCClassIdentifier.SAS_VISUAL_ANALYTICS_ADMIN.getId(), SWCClassIdentifier.SAS_VISUAL_ANALYTICS.getId() });
		Set<GrantedAuthority> grantedCapabilities = new HashSet<>(0);
		for (String name : names) {
			grantedCapabilities.addAll(getCapabilitiesForUserByApplication(name));
		}
		return grantedCapabilities;
	}

	/**
	 * Returns the software component name
	 * 
	 * @param swcClassIdentifier
	 * @return String
	 */

	public String getApplicationName(String swcClassIdentifier) {
		// The filter is built outside the try, so a null identifier fails here without being
		// wrapped.
		Filter filter = getSWCFilter(swcClassIdentifier);
		try {
			ServerInterface server = metadataTemplateLocal.getUserContext().getAuthServer();
			List<MetadataInterface> matches = server.search(filter);
			// Exactly one match is required. Zero or several matches give "", which callers treat
			// as no application.
			return matches.size() == 1 ? matches.get(0).getName() : "";
		}
		catch (Exception e) {
			logger.error("Exception retrieving software component: " + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * getGrantedAuthorities returns a Set of capabilities that are granted
	 * 
	 * @param capabilities
	 * @return Set<GrantedAuthority>
	 */

	private Set<GrantedAuthority> getGrantedAuthorities(Map<String, ApplicationAuthorization> capabilities) {
		Set<GrantedAuthority> ret = new HashSet<>(capabilities.size());
		for (ApplicationAuthorization capability : capabilities.values()) {
			if (capability.isGranted()) {
				ret.add(new TypedGrantedAuthority(capability.getActionIdentifier(), AuthorityType.PRIVILEGE));
			}
		}
		return ret;
	}

	/**
	 * Set filter with Software Component filters
	 * 
	 * @param swcClassIdentifier
	 * @return Filter
	 */

	private Filter getSWCFilter(String swcClassIdentifier) {
		Filter filter = new Filter();
		filter.setType("SoftwareComponent");
		filter.setOMRFlags(8592);
		filter.setExplicitSearchString("omi", buildSWCXMLSelect(swcClassIdentifier));
		return filter;
	}

	/**
	 * Builds an XML select string to search for the SW component with the given classIdentifier
	 * 
	 * @param swcClassIdentifier
	 * @return String
	 */

	private String buildSWCXMLSelect(String swcClassIdentifier) {
		// Example: "mgmtcondata" gives <XMLSELECT search="*[@ClassIdentifier='mgmtcondata' and
		// @ProductName =: 'Management Console']" />.
		String xmlSelect = "<XMLSELECT search=\"*[@ClassIdentifier='" + swcClassIdentifier + "'";

		// for the management console, also match on the product name
		if (swcClassIdentifier.equalsIgnoreCase("mgmtcondata")) {
			xmlSelect = xmlSelect + " and  @ProductName =: 'Management Console'";
		}

		return xmlSelect + "]\" />";
	}

}
