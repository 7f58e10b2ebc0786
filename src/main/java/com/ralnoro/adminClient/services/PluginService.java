/*
 * Builds, for the current user, a list of admin modes and an XML string of the plug-ins under the
 * web app's /plugins folder. Both methods read the application name from the servlet context,
 * fetch its settings through the configuration service given to setConfigurationService, and ask
 * VASuite for the user's granted application actions, so the setter has to run before either
 * method. getPluginXML parses each plugin.xml and drops whole plug-ins or single contributions by
 * action grants, server type and detached mode. It then localizes the surviving XML text from the
 * plug-in's properties files and wraps every kept plug-in in one plugins element.
 */
package com.ralnoro.adminClient.services;

import com.ralnoro.bicommon.shared.swcomponent.VASuite;
import com.ralnoro.services.ServiceException;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import flex.messaging.FlexContext;

import java.io.File;
import java.io.FilenameFilter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PluginService {

	/**
	 * Both public methods dereference this. While it is null, getValidModesForUser throws and
	 * getPluginXML returns only the empty plugins wrapper.
	 */
	private ConfigurationServiceInterface configService;
	
	private final static Logger log = Logger.getLogger(PluginService.class);

	/**
	 * Consulted only when the key in DATA_SERVER_TYPE_VAA is absent.
	 */
	private static final String DATA_SERVER_TYPE = "va.LASRDataServerType";
	private static final String DATA_SERVER_TYPE_VAA = "vaa.LASRDataServerType";
	/**
	 * A user needs this grant before any plug-in, or any non-detached contribution, that carries
	 * an actionIdentifier can be kept.
	 */
	private final static String MANAGE_ENVIRONMENT = "ManageEnvironment";
	/**
	 * In detached mode, only contributions whose actionIdentifier contains this text are checked
	 * against the grants.
	 */
	private final static String MOBILE_DEVICE = "ManageMobileDevices";
	
	/**
	 * Detached mode holds only when this setting's value is exactly the string true, compared
	 * case-sensitively.
	 */
	private final static String DETACHED_KEY = "va.detachedDeployment";
	private final static String DETACHED_MODE = "detached";
	
	public void setConfigurationService(ConfigurationServiceInterface configurationService) {
		this.configService = configurationService;
	}
	
	/**
	 * The list starts with detached when the setting is on, followed by every String key of the
	 * granted actions map, so mode names and action names sit side by side. Non-String keys are
	 * skipped.
	 */
	public List<String> getValidModesForUser() throws ServiceException, RemoteException {
		ArrayList<String> modes = new ArrayList<String>();
		
		// Check for detached mode
		String swc = FlexContext.getHttpRequest().getSession().getServletContext().getInitParameter("application-name");
		Properties settings = configService.getSettings(swc);
		// containsKey guards the getProperty call, which returns null for a missing key. A value
		// such as TRUE does not count.
		if (settings.containsKey(DETACHED_KEY) && settings.getProperty(DETACHED_KEY).equals("true")) {
			modes.add(DETACHED_MODE);
		}

        VASuite suite = new VASuite(ServiceUtil.getUserContext());
        // Only the keys of this raw map are used, as action names.
        Map actions = suite.getGrantedApplicationActions(swc, 1);
        Set<Object> keys = actions.keySet();
        Iterator iterator = keys.iterator();
        
		while (iterator.hasNext()) {
			Object o = iterator.next();
			
			// We just care about the string values
			if (!(o instanceof String)) {
				continue;
			}
			
			modes.add((String)o);
		}
		
		return modes;
	}
	
	/**
	 * The result always starts with <plugins> and ends with </plugins>. Any exception during the
	 * scan is printed and stops processing of the remaining plug-ins, so the string then holds
	 * only the plug-ins appended before it. A null region is treated as empty. A null language
	 * makes the Locale constructor throw once a plug-in with properties files is reached, which
	 * ends the scan the same way.
	 */
	public String getPluginXML(String language, String region) {		
		StringBuffer result = new StringBuffer();
		
		result.append("<plugins>");
		
		try {	
			// If getRealPath returns null or the folder cannot be listed, the exception that
			// follows is caught and only the empty wrapper is returned.
			String path = FlexContext.getHttpRequest().getSession().getServletContext().getRealPath("/plugins");
 	         
			File pluginsDir = new File(path);
			
			File[] pluginDirs = pluginsDir.listFiles(new FilenameFilter() {
				public boolean accept(File file, String name) {
					return file.isDirectory();
				}
			});

			// Determine the data server type for this appserver
			String applianceType = "";
			
			String swc = FlexContext.getHttpRequest().getSession().getServletContext().getInitParameter("application-name");
			Properties settings = configService.getSettings(swc);
			// The vaa key takes precedence over the va key. When neither exists, applianceType
			// stays empty and is compared as an empty string against each contribution's list.
			if (settings.containsKey(PluginService.DATA_SERVER_TYPE_VAA)) {
				applianceType = settings.getProperty(PluginService.DATA_SERVER_TYPE_VAA);
			}
			else if (settings.containsKey(PluginService.DATA_SERVER_TYPE)) {
				applianceType = settings.getProperty(PluginService.DATA_SERVER_TYPE);
			}

			// Detached is one of the modes
			boolean isDetached = settings.containsKey(PluginService.DETACHED_KEY) && 
								settings.getProperty(PluginService.DETACHED_KEY).equals("true");
			
			// Determine whether the user has the capability to do the administrative task from this service/function based on access control
			VASuite suite = new VASuite(ServiceUtil.getUserContext());
		    Map grantedActions = suite.getGrantedApplicationActions(swc, 1);
		    // Computed once. Without ManageEnvironment, no plug-in that names an action identifier
		    // survives, and outside detached mode no such contribution survives either.
		    boolean isManageEnvironment = grantedActions.containsKey(MANAGE_ENVIRONMENT);
			
			for (int i = 0; i < pluginDirs.length; i++) {
				// Subfolders without a plugin.xml are passed over silently.
				File pluginXML = new File(pluginDirs[i].getAbsolutePath() + File.separator + "plugin.xml");	

				if (pluginXML.exists()) { 	
				    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
				    // Do not resolve external entities in plugin.xml
				    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
				    Document doc = docBuilder.parse(pluginXML);
				    // Only the first plugin element is serialized. Contributions, however, are
				    // collected from the whole document, not only from within that element.
				    Element plugin = (Element)doc.getElementsByTagName("plugin").item(0);
				    
				    // getElementsByTagName returns a live NodeList, so removing a contribution
				    // shifts every later one down by one index. Every removal below is followed by
				    // j-- so that the next pass reads the element that moved into slot j.
				    NodeList contributions = doc.getElementsByTagName("contribution");
					
					// Dump out all contents of the plugin node
			        DOMSource domSource = new DOMSource(plugin);
			        StringWriter writer = new StringWriter();
			        StreamResult pluginResult = new StreamResult(writer);
			        TransformerFactory tf = TransformerFactory.newInstance();
			        Transformer transformer = tf.newTransformer();
			        transformer.transform(domSource, pluginResult);
			        
			        log.debug("Processing plug-in: " + plugin.getAttribute("id"));

			        // Check to see whether the plug-in is allowed based on assigned action identifier
					String pluginActionId = plugin.getAttribute("actionIdentifier");
					
					// getAttribute yields an empty string for a missing attribute, so the length
					// test is what decides. A plug-in with an identifier is kept only if the user
					// has ManageEnvironment and that exact identifier is granted. A rejected
					// plug-in is skipped with continue before its contributions are looked at.
					if (pluginActionId != null && pluginActionId.length() > 0) {
						if (isManageEnvironment) {
							if (grantedActions.containsKey(pluginActionId)) {
								log.debug("Plug-in " + plugin.getAttribute("id") + " is allowed because current user has the correct capability");
							}
							else {
								log.debug("Plug-in " + plugin.getAttribute("id") + " is not allowed because current user does not have the correct capability");
								continue;
							}
						}
						else {
							log.debug("Plug-in " + plugin.getAttribute("id") + " is not allowed because current user does not have the correct capability");
							continue;
						}	
					}
					else {
						log.debug("Plug-in " + plugin.getAttribute("id") + " is allowed because no actionIdentifier is set in plugin.xml.");
					}
					
					// Only a contribution that passes every check sets this. A plug-in without
					// such a contribution is left out entirely.
					boolean foundOneContribution = false;
					
					// Loop through each contribution and determine whether it is allowed based on data server type
					for (int j = 0; j < contributions.getLength(); j++) {	
						log.debug("Processing contribution: "
								+ ((Element)contributions.item(j)).getAttribute("id"));
						
						// Determine if the appliance type matches
						String contributionAppliance = ((Element)contributions.item(j)).getAttribute("applianceType");
						boolean applianceAllowed = true;
						
						if (contributionAppliance != null && contributionAppliance.length() > 0) {
							// The list is split on commas without trimming, and entries are
							// compared as exact, case-sensitive names. So "A, B" gives the entries
							// "A" and " B". For example, "X,Y" against a current type of Y keeps
							// the contribution.
							List<String> validTypes = Arrays.asList(contributionAppliance.split(","));
							
							if (validTypes.contains(applianceType)) {
								log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + " is allowed because the appliance type set in plugin.xml matches the current appliance type of " + applianceType);
							}
							else {
								log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + " is not allowed because its assigned appliance type " + contributionAppliance + " does not match the current type of " + applianceType);
								contributions.item(j).getParentNode().removeChild((Element)contributions.item(j));
								j--;
								// Stops the later checks from running against the element that now
								// sits at index j.
								applianceAllowed = false;
							}
						}
						else {
							log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + " is allowed because no applianceType is set in plugin.xml.");
						}
						
						if (applianceAllowed) {
							// Check for management environment and handle action identifier
							String actionIdentifier = ((Element)contributions.item(j)).getAttribute("actionIdentifier");
							
							// Check for detached app mode
							String detachedAllowed = ((Element)contributions.item(j)).getAttribute("detachedAllowed");
							boolean detachModeCheckedOK = true;
							// In detached mode, a contribution stays only when detachedAllowed
							// equals yes, ignoring case. Outside detached mode, the attribute is
							// ignored.
							if (isDetached) {
								if (detachedAllowed != null && detachedAllowed.equalsIgnoreCase("yes")) {
									log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + 
											" is  allowed because the application is in detached mode and the contribution allows detached mode.");
								} else {
									log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + 
											" is not allowed because the application is in detached mode and the contribution does not allow detached mode.");
									contributions.item(j).getParentNode().removeChild((Element)contributions.item(j));
									j--;
									detachModeCheckedOK = false;
								}
							}
							if (detachModeCheckedOK) {
								// An identifier is a comma-separated list, and one granted entry
								// is enough.
								if (actionIdentifier != null && actionIdentifier.length() != 0) {
									// In detached mode, only identifiers containing
									// ManageMobileDevices are checked against the grants. A
									// contribution with any other identifier stays in the XML but
									// does not set foundOneContribution.
									if (isDetached) {
										// special case for mobile device manager in detached mode
										if (actionIdentifier.contains(PluginService.MOBILE_DEVICE)) { // check for Mobile Device permission only
											List<String> validActions = Arrays.asList(actionIdentifier.split(","));
											
											boolean foundGrantedAction = false;
											// Stops at the first granted entry. For "A,B" with
											// only B granted, it checks A, then B, and exits with
											// true.
											for (int actionNum = 0; actionNum < validActions.size() && (! foundGrantedAction); actionNum++) {
												String validAction = validActions.get(actionNum);
												foundGrantedAction = grantedActions.containsKey(validAction);
											}
											
											if (foundGrantedAction) {
												log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + " is allowed because current user has the correct capability");
												
												foundOneContribution = true;
											}
											else {
												log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + " is not allowed because current user does not have the correct capability");
												contributions.item(j).getParentNode().removeChild((Element)contributions.item(j));
												j--;
											}
										}
									} else if (! isManageEnvironment) {
										log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + " is not allowed because current user does not have the correct capability");
										contributions.item(j).getParentNode().removeChild((Element)contributions.item(j));
										j--;
									}
									else {
										List<String> validActions = Arrays.asList(actionIdentifier.split(","));
										
										boolean foundGrantedAction = false;
										for (int actionNum = 0; actionNum < validActions.size() && (! foundGrantedAction); actionNum++) {
											String validAction = validActions.get(actionNum);
											foundGrantedAction = grantedActions.containsKey(validAction);
										}
										
										if (foundGrantedAction) {
											log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + " is allowed because current user has the correct capability");
											
											foundOneContribution = true;
										}
										else {
											log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + " is not allowed because current user does not have the correct capability");
											contributions.item(j).getParentNode().removeChild((Element)contributions.item(j));
											j--;
										}
									}
								}
								else {
									log.debug("Contribution " + ((Element)contributions.item(j)).getAttribute("id") + " is allowed because no actionIdentifier is set in plugin.xml.");
									
									foundOneContribution = true;
								}
							}
						} // end applianceAllowed
					}
			        
					// Serializes the plugin element after the removals, so only the surviving
					// contributions appear. Omitting the XML declaration lets the fragment sit
					// inside the plugins wrapper.
					DOMSource filteredSource = new DOMSource(plugin);
					StringWriter filteredWriter = new StringWriter();
					StreamResult filteredResult = new StreamResult(filteredWriter);
					TransformerFactory filteredFactory = TransformerFactory.newInstance();
					Transformer filteredTransformer = filteredFactory.newTransformer();
					filteredTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
					filteredTransformer.transform(filteredSource, filteredResult);
					
					// Include the plugin if at least one contribution is allowed
					if (foundOneContribution) {
						String contributionXML = filteredWriter.toString();
						
						// Resolve labels to localized values
						File[] propertyFiles = pluginDirs[i].listFiles(new FilenameFilter() {
							public boolean accept(File f, String n) { return n.endsWith(".properties"); }
						});
						
						// Check for multi-language support
						if (propertyFiles.length > 0) {
							log.debug("Property files found for plugin.xml.");
							
							// The plug-in folder becomes the class path of a new URLClassLoader,
							// so bundles are looked up only in that folder.
							URL[] urls = { pluginDirs[i].toURI().toURL() };
							ResourceBundle bundle = null;
							
							// Handle case where no region is provided
							if (region == null) {
								region = "";
							}
							
							// Check for a property file with the requested language and region
							try {
								// getBundle applies the usual Java fallback from language_region
								// to language, to the default locale, and to the base file.
								// MissingResourceException therefore means none of these was
								// found, and only then is en_US tried.
								bundle = ResourceBundle.getBundle("plugin_xml", new Locale(language, region), new URLClassLoader(urls));
							}
							catch (MissingResourceException mre) {
								// Load the en_US property file
								try {
									log.debug("No property file found for the requested locale.  Now trying en_US.");
									bundle = ResourceBundle.getBundle("plugin_xml", new Locale("en", "US"), new URLClassLoader(urls));
								}
								catch (MissingResourceException mre2) {
									log.debug("No property file found for en_US for plugin.xml.");
								}
							}
					
							// With no bundle, the XML keeps its raw label keys.
							if (bundle != null) {
								Enumeration<String> e = bundle.getKeys();
								
								while (e.hasMoreElements()) {
									String key = e.nextElement();
									// Replaces every literal occurrence of the key anywhere in the
									// text, including inside tags and attributes. Keys are applied
									// in enumeration order, so with keys such as title and title2,
									// the shorter one can rewrite part of the longer one first.
									contributionXML = contributionXML.replace(key, bundle.getString(key));
								}
							}
						}
						
						result.append(contributionXML);
					}
				}
				
			}
		} 
		catch(Exception e) {
			// Only printed to standard error. Callers still receive a well-formed wrapper.
			e.printStackTrace();
		}

		result.append("</plugins>");

		return result.toString();
	}
	
}
