package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.AttributeProperty;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Text;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.visuals.util.XMLUtility;
import com.ralnoro.workspace.Repository;
import com.ralnoro.workspace.WAdminResource;

import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;

public class PrototypeUtil {

	public static final String CLASS_IDENTIFIER = "ClassIdentifier";
	public static final String ENGINE = "Engine";
	public static final String SERVERCLASSIDENTIFIER = "ServerClassIdentifier";
	public static final String EXTENSION_ASSOC = "Extensions";
	public static final String PROTOTYPE_PROPERTIES_ASSOC = "PrototypeProperties";
	public static final String GENERIC_TEMPLATE = "Generic";
	public static final String NONGENERIC_TEMPLATE = "NonGeneric";
	public static final String ALL_TEMPLATES = "All";
	public static final String XML_KEY = ".xmlKey";

	/**
	 * This is the same marker with the brackets escaped for use as a regular expression, as in
	 * split or replaceAll. The two constants must be changed together.
	 */
	public static final String BUNDLE_LINE_BREAK = "[LINE_BREAK]";
	public static final String BUNDLE_LINE_BREAK_PARSE = "\\[LINE_BREAK\\]";
	public static final String CUSTOMIZER_PROPERTYNAME = "Customizer";

	// internationalization propertyname
	protected static final WAdminResource bundle = new WAdminResource(
			com.ralnoro.workspace.mgmt.visuals.PrototypeUtil.class);

	/**
	 * Gets a locale based on the passded in string. The locale string is in the
	 * form language_country_variant (ie. en_US_VISTA)
	 * 
	 * @param strLocale -
	 *            locale string
	 * @return java.util.Locale based on the passed in string
	 */
	public static Locale getLocale(String strLocale) {

		// We need to break the string down to its parts
		String strLanguageCode = strLocale.substring(0, 2);
		// strLocale must be non-null and hold at least two characters, or substring throws.
		// Example: "en_US_VISTA" gives language "en", country "US" and variant "VISTA"; "en" alone
		// gives only the language.
		Locale locale = new Locale(strLanguageCode);

		strLocale = strLocale.substring(2, strLocale.length());

		// The character after the language is skipped without being checked, so "en-US" parses the
		// same as "en_US". A country part, when present, must have two characters.
		if (strLocale.length() > 0) {
			// We have more to parse
			strLocale = strLocale.substring(1, strLocale.length());
			String strCountryCode = strLocale.substring(0, 2);

			locale = null;
			locale = new Locale(strLanguageCode, strCountryCode);
			strLocale = strLocale.substring(2, strLocale.length());

			if (strLocale.length() > 0) {
				// We have more to parse
				strLocale = strLocale.substring(1, strLocale.length());
				// The variant is everything after the second separator, so "en_US_A_B" yields the
				// variant "A_B".
				String strVariant = strLocale;

				locale = null;
				locale = new Locale(strLanguageCode, strCountryCode, strVariant);
			}
		}
		return locale;
	}

	// Get the parent prototype
	protected static Prototype getParentPrototype(Prototype prototype,
			String strType) {
		// Follows one named association per type and recurses until a ServerContext,
		// ServerComponent, SASLibrary or DatabaseSchema is reached. A prototype of any other type
		// comes back unchanged, as does one whose association holds no prototype of the wanted
		// type. strType is only passed down the recursion.
		Prototype parentPrototype = null;
		try {
			parentPrototype = prototype;
			if (parentPrototype.getMetadataType().equals("ServerContext")
					|| parentPrototype.getMetadataType().equals(
							"ServerComponent")
					|| parentPrototype.getMetadataType().equals("SASLibrary")
					|| parentPrototype.getMetadataType().equals("DatabaseSchema")) {
				// We have our parent
				return parentPrototype;
			} else {
				try {
					// If the library, resource, server or some other type is
					// used then
					// get the component and get the server context

					// Is this a logical serve that is used by a server
					// component
					if (parentPrototype.getMetadataType().equals(
							"LogicalServer")) {
						// The type checks below are separate ifs run in sequence on
						// parentPrototype, so each later check sees the result of the earlier
						// ones. A prototype already resolved to a ServerComponent matches none of
						// them.
						List associationList = parentPrototype
								.getAssociations();
						for (int assocIndex = 0; assocIndex < associationList
								.size(); assocIndex++) {
							AssociationProperty ap = (AssociationProperty) associationList
									.get(assocIndex);
							if (ap.getAssociationName().equals(
									"UsedByComponents")) {
								// Get the associated prototypes
								List assocPrototypesList = ap
										.getAssociatedPrototypes();
								for (int apIndex = 0; apIndex < assocPrototypesList
										.size(); apIndex++) {
									Prototype prot = (Prototype) assocPrototypesList
											.get(apIndex);
									if (prot.getMetadataType().equals(
											"ServerComponent")) {
										parentPrototype = getParentPrototype(
												prot, strType);
										break;
									}
								}
								// Only the first association with the wanted name is examined.
								// This break ends the search even when that association held no
								// match.
								break;
							}
						}
					}

					// Is this a connection that is used by a server
					// component
					if (parentPrototype.getMetadataType().equals(
							"TCPIPConnection")
							|| parentPrototype.getMetadataType().equals(
									"COMConnection")
							|| parentPrototype.getMetadataType().equals(
									"SASClientConnection")
							|| parentPrototype.getMetadataType().equals(
									"OpenClientConnection")
							|| parentPrototype.getMetadataType().equals(
									"Connection")) {
						List associationList = parentPrototype
								.getAssociations();
						for (int assocIndex = 0; assocIndex < associationList
								.size(); assocIndex++) {
							AssociationProperty ap = (AssociationProperty) associationList
									.get(assocIndex);
							if (ap.getAssociationName().equals(
									"SourceConnections")) {
								// Get the associated prototypes
								List assocPrototypesList = ap
										.getAssociatedPrototypes();
								for (int apIndex = 0; apIndex < assocPrototypesList
										.size(); apIndex++) {
									Prototype prot = (Prototype) assocPrototypesList
											.get(apIndex);
									if (prot.getMetadataType().equals(
											"ServerComponent")) {
										parentPrototype = getParentPrototype(
												prot, strType);
										break;
									}
								}
								break;
							}
						}
					}

					// Is this a transform that is associated to a server
					// component and a logical server?
					if (parentPrototype.getMetadataType().equals(
							"Transformation")) {
						List associationList = parentPrototype
								.getAssociations();
						for (int assocIndex = 0; assocIndex < associationList
								.size(); assocIndex++) {
							AssociationProperty ap = (AssociationProperty) associationList
									.get(assocIndex);
							if (ap.getAssociationName().equals("InitProcesses")) {
								// Get the associated prototypes
								List assocPrototypesList = ap
										.getAssociatedPrototypes();
								for (int apIndex = 0; apIndex < assocPrototypesList
										.size(); apIndex++) {
									Prototype prot = (Prototype) assocPrototypesList
											.get(apIndex);
									// A Transformation may stop at either a ServerComponent or a
									// LogicalServer. A LogicalServer is then resolved further by
									// the recursive call.
									if (prot.getMetadataType().equals(
											"ServerComponent")
											|| prot.getMetadataType().equals(
													"LogicalServer")) {
										parentPrototype = getParentPrototype(
												prot, strType);
										break;
									}
								}
								break;
							}
						}
					}

					// Is this a tree that is associated to a logical server
					if (parentPrototype.getMetadataType().equals("Tree")) {
						List associationList = parentPrototype
								.getAssociations();
						for (int assocIndex = 0; assocIndex < associationList
								.size(); assocIndex++) {
							AssociationProperty ap = (AssociationProperty) associationList
									.get(assocIndex);
							if (ap.getAssociationName().equals("SoftwareTrees")) {
								// Get the associated prototypes
								List assocPrototypesList = ap
										.getAssociatedPrototypes();
								for (int apIndex = 0; apIndex < assocPrototypesList
										.size(); apIndex++) {
									Prototype prot = (Prototype) assocPrototypesList
											.get(apIndex);
									if (prot.getMetadataType().equals(
											"LogicalServer")) {
										parentPrototype = getParentPrototype(
												prot, strType);
										break;
									}
								}
								break;
							}
						}
					}
				} catch (MdException exc) {
					exc.printStackTrace();
				} catch (java.rmi.RemoteException re) {
					Workspace.getDefaultLogger().error("", re);
				}
			}
		} catch (java.rmi.RemoteException exc) {
			// This is reached only from the type check before the inner try, and the caller then
			// gets null. Errors inside the inner try keep the prototype resolved so far.
			exc.printStackTrace();
			return null;
		}
		return parentPrototype;
	}

	/**
	 * Returns the display string for a bundle value. The value is currently
	 * returned unchanged.
	 * 
	 * @param strBundle -
	 *            string to display
	 * @return the passed in string
	 */
	public static String getDisplayString(String strBundle, Prototype prot) {
		return strBundle;
	}

	/**
	 * Deletes the Resource Templates based on the template type.
	 * 
	 * @param m_Factory
	 *            -Metadata factory used to process the request
	 * @param repos
	 *            -Metadata repository to delete the templates from
	 * @param strTemplateType
	 *            -Template type to delete
	 * 
	 * @return boolean -The status of the delete
	 */
	static public boolean deleteTemplates(MdFactory m_Factory,
			Repository repos, String strTemplateType) throws MdException,
			RemoteException {

		List m_protoList = null;

		String reposId = repos.getFQID();

		// A null repository id yields false without any server call.
		if (reposId != null) {
			try {
				m_protoList = populateTemplateList(m_Factory, reposId,
						strTemplateType);
			} catch (MdException exc1) {
				throw new MdException(
						"Error populating template list Cause: "
								+ exc1.getLocalizedMessage());
			} catch (RemoteException exc2) {
				throw exc2;
			}

			if (m_protoList == null)
				return false;

			// An empty list counts as success.
			if (m_protoList.isEmpty())
				return true;

			// The list holds only the templates of the given type (Generic, NonGeneric or
			// ALL_TEMPLATES), so every template in it is deleted.
			return deleteAllTemplates(m_Factory, reposId, m_protoList);

		} else
			return false;
	}

	// delete all templates in the list
	private static boolean deleteAllTemplates(MdFactory factory,
			String reposId, List protoList) throws RemoteException {

		// Each prototype is deleted with its own DeleteMetadata request. An MdException for one
		// item is printed and the loop goes on, and the result becomes false. A RemoteException stops
		// the loop and propagates.
		boolean retVal = true;
		String deletelist = "";

		for (int index = 0; index < protoList.size(); index++) {
			Prototype item = (Prototype) protoList.get(index);
			if (item != null) {

				deletelist = "" + "<Prototype Id=\"" + item.getFQID()
						+ "\" TemplateName=\"ResourceTemplate\"/>";

				// need option to handle delete
				String strDeleteTemplate = bundle
						.getString("PrototypeUtil.DeleteTemplate.notrans");
				String options = "<Options>" + strDeleteTemplate + "</Options>";
				String flags = "<Flags>402654212</Flags><ns>SAS</ns>";

				String request = "<DeleteMetadata>" + "<Metadata>"
						+ deletelist + "</Metadata>" + flags + options
						+ "</DeleteMetadata>";
				try {
					factory.getOMIUtil().DoRequest(request, false);
				} catch (MdException e) {
					e.printStackTrace();
					retVal = false;
				}
			}
		}

		return retVal;
	}

	// gets the list of templates of the given type
	private static List populateTemplateList(MdFactory m_Factory,
			String reposId, String strTemplateType) throws MdException,
			RemoteException {

		// Returns a Vector, never null, and an unknown template type gives an empty one. Only a
		// Locale extension decides membership, so a prototype without one is left out even for
		// ALL_TEMPLATES.
		List prototypesList = null;

		String strType = null;
		String strOptions = "";
		String strSelect = null;
		List objectList = null;
		String strTemplate = null;

		// This is the metadata subset that we are looking for
		strType = bundle.getString("Prototype.Type.notrans");
		strTemplate = bundle.getString("PrototypeUtil.Template.notrans");
		strSelect = bundle.getString("PrototypeUtil.Select.notrans");
		strOptions = strTemplate + strSelect;

		int flags = 396;

		objectList = m_Factory.getOMIUtil().getMetadataObjectsSubset(
				m_Factory.createObjectStore(), reposId, strType, flags,
				strOptions);

		if (prototypesList == null)
			prototypesList = new Vector();

		for (int k = 0; k < objectList.size(); k++) {
			Prototype prot = (Prototype) objectList.get(k);
			List extensionList = prot.getExtensions(false);
			for (int extIndex = 0; extIndex < extensionList.size(); extIndex++) {
				Extension extension = (Extension) extensionList.get(extIndex);
				if (extension.getName().equals("Locale")) {
					String localeValue = extension.getValue();

					// We found a Locale extension
					// Is this a generic prototype
					if (strTemplateType.equalsIgnoreCase(GENERIC_TEMPLATE)) {
						// The break sits inside each match. When one Locale extension does not
						// match, later Locale extensions of the same prototype are still tried,
						// and a prototype is added at most once.
						if (localeValue.equalsIgnoreCase(GENERIC_TEMPLATE)) {
							prototypesList.add(prot);
							break;
						}
					} else if (strTemplateType
							.equalsIgnoreCase(NONGENERIC_TEMPLATE)) {
						if (!localeValue.equalsIgnoreCase(GENERIC_TEMPLATE)) {
							prototypesList.add(prot);
							break;
						}
					} else if (strTemplateType
							.equalsIgnoreCase(ALL_TEMPLATES)) {
						// We need all of them
						prototypesList.add(prot);
						break;
					}
				}
			}
		}

		return prototypesList;
	}

	/**
	 * Gets a list of all of the groups recursively for a prototype propery
	 * group. Retunred objects are com.ralnoro.metadata.remote.PropertyGroup.
	 * 
	 * @param group -
	 *            property group
	 * @return list of com.ralnoro.metadata.remote.PropertyGroup objects. Empty list
	 *         is returned.
	 */
	public static List getAllGroupsRecursive(PropertyGroup group)
			throws MdException, RemoteException {

		// The result excludes the group itself. Direct subgroups come first, then each subgroup's
		// descendants in turn. Example: A with children B and C, where B has D and E and D has G,
		// gives [B, C, D, E, G].
		List groupList = new Vector();

		// get the subproperty groups of the current group
		List subgroupList = (List) group.getSubpropertyGroups();
		groupList.addAll(subgroupList);

		// Now process each of the subgroups of this group
		for (int i = 0; i < subgroupList.size(); i++) {
			PropertyGroup subgroup = (PropertyGroup) subgroupList.get(i);

			// process this property group
			groupList.addAll(PrototypeUtil.getAllGroupsRecursive(subgroup));
		}

		return groupList;
	}

	/**
	 * Gets a list of all of the properties recursively for a prototype propery
	 * group. Retunred objects are com.ralnoro.metadata.remote.AbstractProperty.
	 * 
	 * @param group -
	 *            property group
	 * @return list of com.ralnoro.metadata.remote.AbstractProperty objects. Empty
	 *         list is returned.
	 */
	public static List getAllPropertiesRecursive(PropertyGroup group)
			throws MdException, RemoteException {

		List propertiesList = new Vector();

		// get the properties of the current group
		propertiesList.addAll(group.getGroupedProperties());
		// The group's own properties come first, then those of every descendant group in
		// getAllGroupsRecursive order. Association properties are included.
		List groupsList = PrototypeUtil.getAllGroupsRecursive(group);
		for (int groupIndex = 0; groupIndex < groupsList.size(); groupIndex++) {
			PropertyGroup subgroup = (PropertyGroup) groupsList.get(groupIndex);

			// process the properties
			propertiesList.addAll(subgroup.getGroupedProperties());
		}

		return propertiesList;
	}

	/**
	 * Gets a list of all of the required properties for a prototype propery
	 * group. Retunred objects are com.ralnoro.metadata.remote.AbstractProperty.
	 * This is needed since we have a mixture of properties.
	 * 
	 * @param group -
	 *            property group
	 * @return list of com.ralnoro.metadata.remote.AbstractProperty objects. Empty
	 *         list is returned.
	 */
	public static List getAllRequiredPropertiesRecursive(PropertyGroup group)
			throws MdException, RemoteException {

		List requiredPropertiesList = new Vector();
		List propertiesList = PrototypeUtil.getAllPropertiesRecursive(group);

		for (int propIndex = 0; propIndex < propertiesList.size(); propIndex++) {
			AbstractProperty ap = (AbstractProperty) propertiesList
					.get(propIndex);
			if (ap.getIsRequired() == 1) {
				requiredPropertiesList.add(ap);
			}

		}

		return requiredPropertiesList;
	}

	/**
	 * Checks to see if every property in this group and its subgroups consists
	 * of expert properties. If all of them are expert properties, then the
	 * group is an expert group.
	 * 
	 * @param group -
	 *            property group
	 * @return true -group consists of only expert properties. false - group
	 *         contains at least one simple property.
	 */
	public static boolean isGroupEntirelyExpert(PropertyGroup group)
			throws MdException, RemoteException {

		// AssociationProperty entries are ignored, so a group holding only associations, or
		// nothing at all, counts as expert. An entry that is neither an AttributeProperty nor a
		// Property keeps the flag of the previous entry.
		boolean bIsExpert = true;

		// get the properties of the current group
		List propertiesList = (List) group.getGroupedProperties();
		for (int i = 0; i < propertiesList.size(); i++) {
			AbstractProperty property = (AbstractProperty) propertiesList
					.get(i);

			if (!(property instanceof AssociationProperty)) {
				if (property instanceof AttributeProperty) {
					// process the AttributeProperties
					AttributeProperty ap = (AttributeProperty) property;
					bIsExpert = (ap.getIsExpert() == 1);
				}
				if (property instanceof Property) {
					// process the Properties
					Property p = (Property) property;
					bIsExpert = (p.getIsExpert() == 1);
				}
				if (bIsExpert == false) {
					// No need to process anything else. This group is not
					// expert only
					return false;
				}
			}
		}

		// get the subgroups of this group
		List subgroupList = (List) group.getSubpropertyGroups();
		// Every subgroup, at every depth, must also be entirely expert.
		for (int j = 0; j < subgroupList.size(); j++) {
			PropertyGroup subgroup = (PropertyGroup) subgroupList.get(j);

			// Process this subgroup
			bIsExpert = PrototypeUtil.isGroupEntirelyExpert(subgroup);
			if (bIsExpert == false) {
				// No need to process anything else. This group is not expert
				// only
				return false;
			}
		}

		// This group is expert only
		return true;
	}

	/**
	 * Checks to see if there is a property in thie group or its subgroups that
	 * is visible. If one of the properties is visible, then the group should be
	 * displayed. This is a recursive method.
	 * 
	 * @param group -
	 *            property group
	 * @return true - group needs to be displayed because one of the properties
	 *         is visible. At least one visible property was found. false -
	 *         there is no reason to display this group
	 */
	public static boolean hasVisibleProperty(PropertyGroup group)
			throws MdException, RemoteException {

		// This mirrors isGroupEntirelyExpert: association properties are ignored, an empty group
		// has no visible property, and the first visible property at any depth ends the search.
		boolean bIsVisible = false;

		// get the properties of the current group
		List propertiesList = (List) group.getGroupedProperties();
		for (int i = 0; i < propertiesList.size(); i++) {
			AbstractProperty property = (AbstractProperty) propertiesList
					.get(i);

			if (!(property instanceof AssociationProperty)) {
				if (property instanceof AttributeProperty) {
					// process the AttributeProperties
					AttributeProperty ap = (AttributeProperty) property;
					bIsVisible = (ap.getIsVisible() == 1);
				}
				if (property instanceof Property) {
					// process the Properties
					Property p = (Property) property;
					bIsVisible = (p.getIsVisible() == 1);
				}
				if (bIsVisible == true) {
					// No need to process anything else. This group needs to be
					// displayed
					return true;
				}
			}
		}

		// get the subgroups of this group
		List subgroupList = (List) group.getSubpropertyGroups();
		for (int j = 0; j < subgroupList.size(); j++) {
			PropertyGroup subgroup = (PropertyGroup) subgroupList.get(j);

			// Process this subgroup
			bIsVisible = PrototypeUtil.hasVisibleProperty(subgroup);
			if (bIsVisible == true) {
				// No need to process anything else. This group needs to be
				// displayed
				return true;
			}
		}

		// We found no visible properties in this group and its subgroups
		return false;
	}

	/**
	 * Calculates if the group has a required value property specified.
	 * 
	 * @param group -
	 *            property group
	 * @return true - required proprty specified false - no required property
	 *         specified
	 */
	public static boolean hasARequiredValuePropertySpecified(PropertyGroup group)
			throws MdException, RemoteException {

		// Unlike the recursive checks, this looks only at the group's own properties, not its
		// subgroups, and it includes association properties.
		boolean bIsRequiredValueSpecified = false;

		// get the properties of the current group
		List propertiesList = (List) group.getGroupedProperties();
		for (int i = 0; i < propertiesList.size(); i++) {
			AbstractProperty property = (AbstractProperty) propertiesList
					.get(i);
			bIsRequiredValueSpecified = (property.getIsRequired() == 1);
			if (bIsRequiredValueSpecified == true) {
				// stop processing and return true
				return true;
			}
		}

		// No need to process anything else. No Required properties were found
		return false;
	}

	/**
	 * Calculates if the group has an expert property specified.
	 * 
	 * @return true - property specified false - no property specified
	 */
	public static boolean hasAnExpertPropertySpecified(PropertyGroup group)
			throws MdException, RemoteException {

		// Only the group's own properties are searched; subgroups are not.
		boolean bIsExpertSpecified = false;

		// get the properties of the current group
		List propertiesList = (List) group.getGroupedProperties();
		for (int i = 0; i < propertiesList.size(); i++) {
			AbstractProperty property = (AbstractProperty) propertiesList
					.get(i);
			bIsExpertSpecified = (property.getIsExpert() == 1);
			if (bIsExpertSpecified == true) {
				// found one. We are good to go
				return true;
			}
		}

		// No need to process anything else. No Expert properties were found
		return false;
	}

	/**
	 * Calculates if the group has a visible expert property specified.
	 * 
	 * @param group -
	 *            PropertyGroup to process
	 * @return true - property specified false - no property specified
	 */
	public static boolean hasAVisibleExpertPropertySpecified(PropertyGroup group)
			throws MdException, RemoteException {

		// Only the group's own properties are searched. A property counts only when both flags
		// equal 1.
		boolean bIsVisibleExpertSpecified = false;

		// get the properties of the current group
		List propertiesList = (List) group.getGroupedProperties();
		for (int i = 0; i < propertiesList.size(); i++) {
			AbstractProperty property = (AbstractProperty) propertiesList
					.get(i);
			bIsVisibleExpertSpecified = ((property.getIsVisible() == 1) && (property
					.getIsExpert() == 1));
			if (bIsVisibleExpertSpecified == true) {
				// found one. We are good to go
				return true;
			}
		}

		// No need to process anything else. No Expert properties were found
		return false;
	}

	/**
	 * Recursive check for a non-empty default value. Association properties are ignored, and an
	 * empty default string counts as not specified.
	 */
	public static boolean hasADefaultValuePropertySpecified(PropertyGroup group)
			throws MdException, RemoteException {

		boolean bIsDefaultValueSpecified = false;

		// get the properties of the current group
		List propertiesList = (List) group.getGroupedProperties();
		for (int i = 0; i < propertiesList.size(); i++) {
			AbstractProperty property = (AbstractProperty) propertiesList
					.get(i);

			if (!(property instanceof AssociationProperty)) {
				if (property instanceof AttributeProperty) {
					// process the Properties
					AttributeProperty ap = (AttributeProperty) property;
					bIsDefaultValueSpecified = (ap.getDefaultValue().length() > 0);
				}
				if (property instanceof Property) {
					// process the Properties
					Property p = (Property) property;
					bIsDefaultValueSpecified = (p.getDefaultValue().length() > 0);
				}

				if (bIsDefaultValueSpecified == true) {
					// found one. We are good to go
					return true;
				}
			}
		}

		// check the subgroups of this group
		List subgroupList = (List) group.getSubpropertyGroups();
		for (int j = 0; j < subgroupList.size(); j++) {
			PropertyGroup subgroup = (PropertyGroup) subgroupList.get(j);

			bIsDefaultValueSpecified = PrototypeUtil
					.hasADefaultValuePropertySpecified(subgroup);
			if (bIsDefaultValueSpecified == true) {
				return true;
			}
		}

		// No need to process anything else. No default value properties were
		// found
		return false;
	}

	public static boolean isPrimaryCustomViewGroup(PropertyGroup group)
			throws MdException, RemoteException {
		return containsCustomizer(group) && isPrimaryPropertyGroup(group);
	}

	/**
	 * Among groups with a customizer, simple and advanced are exact complements, so every such
	 * group is exactly one of the two.
	 */
	public static boolean isSimpleCustomViewGroup(PropertyGroup group)
			throws MdException, RemoteException {
		return containsCustomizer(group) && !isGroupEntirelyExpert(group);
	}

	public static boolean isAdvancedCustomViewGroup(PropertyGroup group)
			throws MdException, RemoteException {
		return containsCustomizer(group) && isGroupEntirelyExpert(group);
	}

	public static boolean isPrimaryPropertyGroup(PropertyGroup group)
			throws MdException, RemoteException {
		// This is a reference comparison. It is true when the group itself has no parent group.
		return group == getPrimaryPropertyGroup(group);
	}

	public static boolean containsCustomizer(PropertyGroup group)
			throws MdException, RemoteException {
		// A customizer may come from the Customizers association or from a property named
		// Customizer, and either one is enough.
		return group.getCustomizers().size() > 0
				|| newCustomizerFormatExists(group);
	}

	public static PropertyGroup getPrimaryPropertyGroup(PropertyGroup group)
			throws MdException, RemoteException {
		// Recursion depth equals the nesting depth of the group.
		PropertyGroup parentGroup = group.getParentGroup();
		return parentGroup == null ? group
				: getPrimaryPropertyGroup(parentGroup);
	}

	/**
	 * Collects properties that are both expert and required, each flag equal to 1, from the group
	 * and all its descendant groups.
	 */
	public static List getAllExpertRequiredPropertiesRecursive(
			PropertyGroup group) throws MdException, RemoteException {
		List expertRequiredPropertiesList = new Vector();
		List propertiesList = PrototypeUtil
				.getAllExpertPropertiesRecursive(group);

		for (int propIndex = 0; propIndex < propertiesList.size(); propIndex++) {
			AbstractProperty ap = (AbstractProperty) propertiesList
					.get(propIndex);
			if (ap.getIsRequired() == 1) {
				expertRequiredPropertiesList.add(ap);
			}

		}

		return expertRequiredPropertiesList;
	}

	public static List getAllSimplePropertiesRecursive(PropertyGroup group)
			throws MdException, RemoteException {

		List simplePropertiesList = new Vector();
		List propertiesList = PrototypeUtil.getAllPropertiesRecursive(group);

		for (int propIndex = 0; propIndex < propertiesList.size(); propIndex++) {
			AbstractProperty ap = (AbstractProperty) propertiesList
					.get(propIndex);
			// Simple means an expert flag of exactly 0. A value other than 0 or 1 lands in neither
			// this list nor the expert list.
			if (ap.getIsExpert() == 0) {
				simplePropertiesList.add(ap);
			}

		}

		return simplePropertiesList;
	}

	public static List getAllExpertPropertiesRecursive(PropertyGroup group)
			throws MdException, RemoteException {

		List expertPropertiesList = new Vector();
		List propertiesList = PrototypeUtil.getAllPropertiesRecursive(group);

		for (int propIndex = 0; propIndex < propertiesList.size(); propIndex++) {
			AbstractProperty ap = (AbstractProperty) propertiesList
					.get(propIndex);
			if (ap.getIsExpert() == 1) {
				expertPropertiesList.add(ap);
			}

		}

		return expertPropertiesList;
	}

	/**
	 * Creates a new Property, PropertyType and, when the source has one, TextStore in store,
	 * copying fields from populatedProperty, which is only read. reposID.substring(9) drops the
	 * first nine characters, so reposID must be at least nine characters long.
	 */
	public static Property createProperty(Property populatedProperty,
			MdObjectStore store, String reposID) throws MdException,
			RemoteException {
		Property property = (Property) store.getFactory()
				.createComplexMetadataObject(store, null, "Property",
						"Property", reposID.substring(9));
		property.setName(populatedProperty.getName(), 1);
		property.setPropertyName(populatedProperty.getPropertyName(), 1);
		property.setDelimiter(populatedProperty.getDelimiter(), 1);
		property.setUseValueOnly(populatedProperty.getUseValueOnly(), 1);
		property.setDefaultValue(populatedProperty.getDefaultValue(), 1);

		PropertyType type = (PropertyType) store.getFactory()
				.createComplexMetadataObject(store, null, "PropertyType",
						"PropertyType", reposID.substring(9));
		PropertyType populatedType = populatedProperty.getOwningType();
		type.setName(populatedType.getName(), 1);
		type.setSQLType(populatedType.getSQLType(), 1);

		if (populatedType.getStoredConfiguration() != null) {
			TextStore text = (TextStore) store.getFactory()
					.createComplexMetadataObject(store, null, "TextStore",
							"TextStore", reposID.substring(9));
			// The stored configuration is cast to TextStore; any other type throws
			// ClassCastException.
			TextStore populatedText = (TextStore) populatedType
					.getStoredConfiguration();
			text.setName(populatedText.getName(), 1);
			text.setTextRole(populatedText.getTextRole(), 1);
			text.setTextType(populatedText.getTextType(), 1);
			text.setStoredText(populatedText.getStoredText(), 1);
			type.setStoredConfiguration(text);
		}

		property.setOwningType(type);
		return property;
	}

	/**
	 * Deletes the property, then its owning type, then the type's stored configuration, in that
	 * order. Each delete is a separate call, so a failure partway leaves the later objects in
	 * place.
	 */
	public static void deleteProperty(Property property) throws MdException,
			RemoteException {
		List lstObjects = new ArrayList(1);
		lstObjects.add(property);
		PropertyType type = (PropertyType) property.getOwningType();
		if (type != null) {
			lstObjects.add(type);
			if (type.getStoredConfiguration() != null) {
				Text text = (Text) type.getStoredConfiguration();
				lstObjects.add(text);
			}
		}
		for (int index = 0; index < lstObjects.size(); index++) {
			Root object = (Root) lstObjects.get(index);
			object.delete();
		}
	}

	/**
	 * The property name is compared ignoring case, and every entry of getProperties is cast to
	 * Property.
	 */
	public static boolean newCustomizerFormatExists(PropertyGroup group)
			throws MdException, RemoteException {
		List lstProperties = group.getProperties();
		for (int propIndex = 0; propIndex < lstProperties.size(); propIndex++) {
			Property property = (Property) lstProperties.get(propIndex);
			if (property.getPropertyName().equalsIgnoreCase(
					CUSTOMIZER_PROPERTYNAME)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * INTEGER and BIT both count as integral, so a boolean property is also integral. Any subtype
	 * other than AttributeProperty or Property gives false.
	 */
	public static boolean isIntegralType(AbstractProperty property)
			throws MdException, RemoteException {

		boolean bIsIntegralType = false;

		if ((property instanceof AttributeProperty)
				&& ((((AttributeProperty) property).getOwningType()
						.getSQLType() == Types.INTEGER) || (((AttributeProperty) property)
						.getOwningType().getSQLType() == Types.BIT))) {
			bIsIntegralType = true;
		}

		if ((property instanceof Property)
				&& ((((Property) property).getOwningType().getSQLType() == Types.INTEGER) || (((Property) property)
						.getOwningType().getSQLType() == Types.BIT))) {
			bIsIntegralType = true;
		}

		return bIsIntegralType;
	}

	public static boolean isBooleanType(AbstractProperty property)
			throws MdException, RemoteException {

		boolean bIsBooleanType = false;

		if ((property instanceof AttributeProperty)
				&& (((AttributeProperty) property).getOwningType().getSQLType() == Types.BIT)) {
			bIsBooleanType = true;
		}

		if ((property instanceof Property)
				&& (((Property) property).getOwningType().getSQLType() == Types.BIT)) {
			bIsBooleanType = true;
		}

		return bIsBooleanType;
	}

	/**
	 * Return a Prototype object with the passed-in name, class, context and
	 * server context.
	 * 
	 * @param strAttribute -
	 *            attribute name
	 * @param strValue -
	 *            attribute value
	 * @param strContext -
	 *            Server context
	 * @param objectStore -
	 *            MdObjectStore
	 * @param component -
	 *            component index
	 * @param strMetadataType -
	 *            metadata type
	 * @return Prototype if found; null if not found
	 */

	protected static Prototype getPrototype(String strAssociation,
			String strAttribute, String strValue, String strContext,
			MdObjectStore objectStore, int component, String strMetadataType,
			boolean bDisplayError) {

		// A lookup that finds nothing in the repository falls back to addPrototype, which submits
		// prototype definitions from the index file to the server, so a call to this method can
		// create metadata.
		Prototype prototype = null;
		Locale locale = Locale.getDefault();
		String strNameAttribute = "Name";
		String strValueAttribute = "Value";

		// This is so we only get the Prototypes that match the requested
		// Metadata Type
		String strStringentClause = "[@MetadataType='" + strMetadataType + "']";

		if ((strAssociation != null)
				&& (strAssociation
						.equalsIgnoreCase(PrototypeUtil.PROTOTYPE_PROPERTIES_ASSOC))) {
			strNameAttribute = "Property" + strNameAttribute;
			strValueAttribute = "Default" + strValueAttribute;
		}

		String strType = bundle.getString("Prototype.Type.notrans");
		String strTemplate = "<TEMPLATES><Prototype><Extensions/></Prototype></TEMPLATES>";
		String strSelect = "<XMLSELECT search=\"*" + strStringentClause + "["
				+ strAssociation + "/*[@" + strNameAttribute + "='"
				+ strAttribute + "' AND @" + strValueAttribute + "='" + strValue
				+ "']]\"/>";
		// With no association the query becomes a plain attribute match, and the MetadataType
		// restriction is dropped.
		if (strAssociation == null) {
			strSelect = "<XMLSELECT search=\"@" + strAttribute + "='"
					+ strValue + "'\"/>";
		}
		String strOptions = strTemplate + strSelect;

		// This is the metadata subset that we are looking for
		int flags = 8588;

		try {

			List prototypeList = LibraryUtil.getObjectStore().getFactory()
					.getOMIUtil().getMetadataObjectsSubset(objectStore,
							strContext, strType, flags, strOptions);

			// Candidates are taken in list order. The first prototype with any Locale extension
			// that is Generic, equals the default locale, or equals en_US wins. So a Generic or
			// en_US prototype early in the list is chosen over an exact locale match later in it.
			if (!prototypeList.isEmpty()) {

				for (int protIndex = 0; protIndex < prototypeList.size(); protIndex++) {

					Prototype prot = (Prototype) prototypeList.get(protIndex);
					List extensionList = prot.getExtensions();

					for (int extIndex = 0; extIndex < extensionList.size(); extIndex++) {

						Extension extension = (Extension) extensionList
								.get(extIndex);

						// Locale values are parsed with getLocale. A value shorter than two
						// characters throws StringIndexOutOfBoundsException, and none of the
						// catches below handle it.
						if (extension.getName().equals("Locale")) {
							String localeValue = extension.getValue();

							// If the prototype is generic, then we can compare
							// it to any locale.
							//
							// If it isn't generic, it must be compared against
							// locales in control of specificness
							// Typically we would evaluate the entire locale
							// string (i.e., en_US_VISTA), just the
							// country (i.e., en_US), then just the language
							// (i.e., en), and then in control of
							// specificness (i.e., en_US)
							if (localeValue.equalsIgnoreCase("Generic")) {
								prototype = prot;
								break;
							} else if (getLocale(localeValue).equals(locale)) {
								prototype = prot;
								break;
							} else if (getLocale(localeValue).equals(
									getLocale("en_US"))) {
								prototype = prot;
								break;
							}

						}

					}

					if (prototype != null) {
						break;
					}
				}

				// If we still haven't found the right prototype, check only the
				// languages to match. For example,
				// check "en" for all variations of english
				if (prototype == null) {
					// The second pass compares the language only, and only the first Locale
					// extension of each prototype. Example: a default of fr_CA matches a prototype
					// tagged fr_FR.
					for (int protIndex = 0; protIndex < prototypeList.size(); protIndex++) {

						Prototype prot = (Prototype) prototypeList
								.get(protIndex);
						List extensionList = prot.getExtensions();

						for (int extIndex = 0; extIndex < extensionList.size(); extIndex++) {

							Extension extension = (Extension) extensionList
									.get(extIndex);

							if (extension.getName().equals("Locale")) {
								String localeValue = extension.getValue();

								if (getLocale(localeValue).getLanguage()
										.equals(locale.getLanguage())) {
									prototype = prot;
								}

								// Only the first Locale extension is compared
								break;
							}

						}

						if (prototype != null) {
							break;
						}
					}

					// If the user's langauge is english, an entry that has no
					// Locale extension is taken
					if (getLocale("en").getLanguage().equals(
							locale.getLanguage())) {
						// This runs whenever the default language is English, even when the
						// language pass above already chose a prototype. In that case the first
						// prototype with no Locale extension replaces that choice.
						for (int protIndex = 0; protIndex < prototypeList
								.size(); protIndex++) {

							Prototype prot = (Prototype) prototypeList
									.get(protIndex);
							List extensionList = prot.getExtensions();

							boolean bDoesNotContainLocaleExtension = true;
							for (int extIndex = 0; extIndex < extensionList
									.size(); extIndex++) {

								Extension extension = (Extension) extensionList
										.get(extIndex);

								if (extension.getName().equals("Locale")) {
									bDoesNotContainLocaleExtension = false;
								}
							}

							if (bDoesNotContainLocaleExtension) {
								prototype = prot;
								break;
							}
						}
					}
				}

			}

			// If no prototype was found, add it from the prototype index file
			boolean bAddPrototype = true;
			// These fallbacks run only when nothing matched. The first call passes a null locale,
			// so files ending in _Template.xml are submitted too. The later calls pass a locale,
			// so those files are skipped.
			if ((prototype == null) && (bAddPrototype)) {

				// See if it is in there currently based on the locale
				List boolList = new Vector();
				prototype = addPrototype(strAttribute, strValue, strContext,
						component, objectStore, null, boolList);

				if (prototype != null) {
					// Was found, no need to check with another locale
					bAddPrototype = false;
				}

			}

			if (prototype == null) {

				// See if it is in there currently based on the locale
				List boolList = new Vector();
				prototype = addPrototype(strAttribute, strValue, strContext,
						component, objectStore, Locale.getDefault(), boolList);

			}

			if ((prototype == null) && (bAddPrototype)) {

				// See if it is in there currently based on the locale
				List boolList = new Vector();
				prototype = addPrototype(strAttribute, strValue, strContext,
						component, objectStore, PrototypeUtil.getLocale("en_US"),
						boolList);

				if (prototype != null) {
					// Was found, no need to check with another locale
					bAddPrototype = false;
				}

			}

		} catch (com.ralnoro.services.ServiceException exc) {
			// An MdException ends the lookup without a log entry. With any of these exceptions,
			// the prototype found so far, possibly null, is returned.
			Workspace.getDefaultLogger().error(
					exc.getLocalizedMessage());

		} catch (com.ralnoro.metadata.remote.MdException exc) {

		} catch (java.rmi.RemoteException exc) {
			Workspace.getDefaultLogger().error(
					exc.getLocalizedMessage());
		}

		return prototype;
	}

	/**
	 * Return a Prototype object with the passed-in name, class, context and
	 * server context.
	 * 
	 * @param strAttribute -
	 *            attribute name
	 * @param strValue -
	 *            attribute value
	 * @param strContext -
	 *            Server context
	 * @param objectStore -
	 *            MdObjectStore
	 * @param component -
	 *            component index
	 * @return Prototype if found; null if not found
	 */
	static protected Prototype addPrototype(String strAttribute,
			String strValue, String strContext, int component,
			MdObjectStore objectStore, Locale locale, List boolList) {

		// Parses the index file and submits the definition files of the matching entries through
		// _buildData. It then reloads the first created prototype by Id, with its Extensions.
		// Returns null when the index cannot be read, nothing matches, or the reload finds
		// nothing.
		Prototype prototype = null;
		String strXML = new String();
		Document doc = null;

		try {
			// Here is where we get the prototype place holder from the index
			// file
			URL url = XMLUtility.urlFromFile(bundle
					.getString("Prototype.PrototypeIndexFile.notrans"));
			try {
				doc = LibraryUtil.getObjectStore().getFactory().getOMIUtil()
						.parseXML(url);
			} catch (MdException exc) {
				// An MdException while parsing ends the call with null. A RemoteException is
				// logged and leaves doc null.
				return prototype;
			} catch (RemoteException exc) {
				Workspace.getDefaultLogger().error(
						exc.getLocalizedMessage());
			}
			strXML = LibraryUtil.getObjectStore().getFactory().getUtil()
					.createStringForNode(doc);
		} catch (ServiceException exc) {
			exc.printStackTrace();
		} catch (IOException exc) {
			exc.printStackTrace();
		}

		if (strXML.equals("")) {
			return prototype;
		}

		// The index text must contain both "<Prototypes" and "</Configuration". If either is
		// missing, indexOf gives -1 and substring throws.
		strXML = strXML.substring(strXML.indexOf("<Prototypes"), strXML
				.indexOf("</Configuration"));
		if (doc != null) {
			List idList = new Vector();

			PrototypeUtil._buildData(doc, strAttribute, strValue, strContext,
					locale, boolList, idList);

			if (idList.size() > 0) {
				// Only the first collected id is reloaded, although every matching entry of the
				// index has already been submitted.
				String strID = (String) idList.get(0);

				String strType = bundle.getString("Prototype.Type.notrans");
				String strTemplate = "<TEMPLATES><Prototype><Extensions/></Prototype></TEMPLATES>";
				String strSelect = "<XMLSELECT search=\"*[@Id='" + strID
						+ "']\" />";

				String strOptions = strTemplate + strSelect;

				// This is the metadata subset that we are looking for
				int flags = 8588;

				try {

					List prototypeList = LibraryUtil.getObjectStore()
							.getFactory().getOMIUtil()
							.getMetadataObjectsSubset(objectStore, strContext,
									strType, flags, strOptions);
					if (prototypeList.size() > 0) {
						prototype = (Prototype) prototypeList.get((0));
					}
				} catch (com.ralnoro.metadata.remote.MdException exc) {
					exc.printStackTrace();
				} catch (com.ralnoro.services.ServiceException exc) {
					exc.printStackTrace();
				} catch (java.rmi.RemoteException exc) {
					Workspace.getDefaultLogger().error(
							exc.getLocalizedMessage());
				}

			}
		}

		return prototype;
	}

	/**
	 * Walks the prototype index document. For the Prototype element whose
	 * attribute matches the value, its template file is sent to the server
	 * and the ids of the created prototypes are collected.
	 * 
	 * @param node -
	 *            node for the tree walker
	 * @param strAttribute -
	 *            attribute name to match
	 * @param strValue -
	 *            attribute value to match
	 * @param strContext -
	 *            repository id to put into the template
	 * @param locale -
	 *            locale; template files are skipped when it is set
	 * @param boolList -
	 *            boolean list
	 * @param idList -
	 *            id list
	 */
	static private void _buildData(org.w3c.dom.Node node, String strAttribute,
			String strValue, String strContext, Locale locale, List boolList,
			List idList) {
		org.w3c.dom.NodeList children;

		int nodeType = node.getNodeType();

		switch (nodeType) {
		case org.w3c.dom.Node.DOCUMENT_NODE:
			children = node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				_buildData(children.item(i), strAttribute, strValue, strContext,
						locale, boolList, idList);
			}

			break;
		case org.w3c.dom.Node.ELEMENT_NODE:
			// process the various nodes
			if (node.getNodeName().equals("Prototype")) {
				NamedNodeMap childNodeMap = node.getAttributes();
				// Every matching Prototype element must carry strAttribute, FileName and
				// MetadataType. If one is missing, getNamedItem returns null and this throws
				// NullPointerException. The value is compared ignoring case, and children of a
				// Prototype element are never walked.
				String strPrototypeName = (childNodeMap
						.getNamedItem(strAttribute)).getNodeValue();

				if (strPrototypeName.equalsIgnoreCase(strValue)) {

					String strFileName = (childNodeMap
							.getNamedItem("FileName"))
							.getNodeValue();
					String strMetadataType = (childNodeMap
							.getNamedItem("MetadataType"))
							.getNodeValue();

					try {
						URL url = XMLUtility.urlFromFile(strFileName);

						// Template files are skipped when a locale is given
						if ((locale != null)
								&& (url.getFile()
										.endsWith("_Template.xml"))) {
							// This return leaves only the current element; the caller's loop still
							// visits its siblings.
							return;
						}

						Document doc = null;
						try {
							doc = LibraryUtil.getObjectStore().getFactory()
									.getOMIUtil().parseXML(url);
						} catch (MdException exc) {
							return;
						} catch (RemoteException exc) {
							Workspace.getDefaultLogger()
									.error(exc.getLocalizedMessage());
						}

						// We need to use to copy the XML doc from the
						// prototype template to a local variable.
						// This way we don't destroy the prototype template.
						// Converting it to a string is a nice easy way to
						// make an in-memory copy of it.
						String strContents = LibraryUtil.getObjectStore()
								.getFactory().getUtil()
								.createStringForNode(doc);

						// Need to parse the XML string for the _REPOSID_ and
						// replace it with the repository id to be used.
						int reposIndex = strContents.lastIndexOf("_ReposID_");
						// Only the last "_ReposID_" is replaced; any earlier ones stay as they
						// are. Example: "a_ReposID_b" with context "R" gives "aRb". If the marker
						// is absent, lastIndexOf gives -1 and substring throws
						// StringIndexOutOfBoundsException, which the catches here do not handle.
						String strPrototypeXML = strContents.substring(0,
								reposIndex)
								+ strContext
								+ strContents.substring(reposIndex
										+ "_ReposID_".length(), strContents
										.length());

						Document outDoc;
						try {
							outDoc = LibraryUtil.getObjectStore().getFactory()
									.getOMIUtil().DoRequest(strPrototypeXML);
							_getPrototypeID(outDoc, strMetadataType, idList);
							// One TRUE is added per file that was submitted without error. A
							// failed request adds nothing to either list.
							boolList.add(Boolean.TRUE);
						} catch (Exception exc) {
							exc.getMessage();
							if (exc instanceof MdException)
								exc.printStackTrace();
						}
					} catch (java.io.IOException exc) {
						exc.printStackTrace();
					} catch (com.ralnoro.services.ServiceException exc) {
						exc.printStackTrace();
					}
				}
			} else {
				// process the children of this node
				children = node.getChildNodes();
				if (children != null) {
					for (int i = 0; i < children.getLength(); i++) {
						_buildData(children.item(i), strAttribute, strValue,
								strContext, locale, boolList, idList);
					}
				}
			}
			break;
		// Text, comment and other node types are ignored.
		default:
			return;
		}
	}

	/**
	 * Collects the ids of the Prototype elements of the given metadata type.
	 * 
	 * @param node -
	 *            node for the tree walker
	 * @param strMetadataType -
	 *            metadata type to match
	 * @param idList -
	 *            id list
	 */
	static private void _getPrototypeID(org.w3c.dom.Node node,
			String strMetadataType, List idList) {
		// MetadataType is compared ignoring case, and ids are appended in document order.
		// Prototype elements nested inside another Prototype element are not searched.
		org.w3c.dom.NodeList children;

		int nodeType = node.getNodeType();

		switch (nodeType) {
		case org.w3c.dom.Node.DOCUMENT_NODE:
			children = node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				_getPrototypeID(children.item(i), strMetadataType, idList);
			}

			break;
		case org.w3c.dom.Node.ELEMENT_NODE:
			// process the various nodes
			if (node.getNodeName().equals("Prototype")) {
				NamedNodeMap childNodeMap = node.getAttributes();
				String strType = (childNodeMap
						.getNamedItem("MetadataType"))
						.getNodeValue();

				if (strType.equalsIgnoreCase(strMetadataType)) {
					String strID = (childNodeMap.getNamedItem("Id"))
							.getNodeValue();
					idList.add(strID);
				}

			} else {
				// process the children of this node
				children = node.getChildNodes();
				if (children != null) {
					for (int i = 0; i < children.getLength(); i++) {
						_getPrototypeID(children.item(i), strMetadataType,
								idList);
					}
				}
			}
			break;
		default:
			return;
		}
	}

}
