/*
 * Serves an administration client by reading and searching a metadata server and running stored
 * processes through a job service. The remote services arrive through the setters, while
 * ServiceUtil supplies the metadata server connection statically, so each setter must be called
 * before any method that uses its service. Report catalogs are read from two folders found by
 * fixed navigation paths, and each stored process is classified by its keywords into one of four
 * report types. Object-level reports also parse their prompt-group XML to list supported object
 * types. executeGraphReport submits a stored-process job, waits for it, and parses two XML files
 * from its result package. The other methods turn browse or search results into GenericObject
 * views, list object type definitions, and read configuration settings into key/value pairs.
 */
package com.ralnoro.adminClient.services;

import com.ralnoro.adminClient.services.remoteObjects.connection.ConnectionObject;
import com.ralnoro.adminClient.services.remoteObjects.core.AdminReport;
import com.ralnoro.adminClient.services.remoteObjects.core.AdministrativeReportFolder;
import com.ralnoro.adminClient.services.remoteObjects.core.GenericObject;
import com.ralnoro.adminClient.services.remoteObjects.core.ObjectTypeUI;
import com.ralnoro.adminClient.services.remoteObjects.reporting.GraphReportDTO;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.metadata.remote.ResponsibleParty;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.IdentityInfo;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.RootFolderInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroup;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroupInterface;
import com.ralnoro.services.information.publicobject.BasePublicObject;
import com.ralnoro.services.information.publicobject.DetailsProcessorInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.search.DateFilter;
import com.ralnoro.services.information.search.ObjectNameFilter;
import com.ralnoro.services.information.search.PublicTypeFilter;
import com.ralnoro.services.information.search.ResponsibilitiesFilter;
import com.ralnoro.services.information.search.impl.SearchImpl;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.svcs.authentication.client.AuthenticationException;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.content.navigation.client.NavigationNode;
import com.ralnoro.svcs.content.navigation.client.NavigationService;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeUIService;
import com.ralnoro.svcs.jobexecution.client.CompletionCode;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobInterface;
import com.ralnoro.svcs.jobexecution.client.JobResults;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalServiceInterface;
import com.ralnoro.svcs.jobexecution.client.StoredProcessTaskInterface;
import com.ralnoro.svcs.jobexecution.client.TaskResults;
import com.ralnoro.svcs.jobexecution.client.TaskStatus;
import com.ralnoro.svcs.jobexecution.client.TaskType;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;
import com.ralnoro.svcs.resultpackage.client.EntryTypeMismatchExceptionHolder;
import com.ralnoro.svcs.resultpackage.client.FileEntryServiceInterface;
import com.ralnoro.svcs.resultpackage.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.resultpackage.client.ResultPackageFactoryServiceInterface;
import com.ralnoro.svcs.resultpackage.client.ResultPackageServiceInterface;
import com.ralnoro.svcs.resultpackage.client.UnsupportedOperationExceptionHolder;
import com.ralnoro.svcs.resultpackage.client.types.EntryDescriptionType;
import com.ralnoro.svcs.resultpackage.client.types.EntryType;
import com.ralnoro.svcs.resultpackage.client.types.StreamOpen;
import com.ralnoro.svcs.resultpackage.client.types.StreamOpenModeType;
import com.ralnoro.svcs.streaming.client.BinaryStreamServiceInterface;
import com.ralnoro.svcs.streaming.client.InputStream;

import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ObjectService{

	

	/**
	 * Keywords that mark a stored process as one of four report kinds; getAdministrativeReportType
	 * maps each keyword to the matching *_REPORT_TYPE value below and ignores any other keyword.
	 */
	private static String TABULAR_ADMINISTRATIVE_REPORT_KEYWORD = "ENVIRONMENT_MANAGER_TABULAR_REPORT";
	private static String GRAPHICAL_ADMINISTRATIVE_REPORT_KEYWORD = "ENVIRONMENT_MANAGER_GRAPHICAL_REPORT";
	private static String TABULAR_OBJECT_REPORT_KEYWORD = "ENVIRONMENT_MANAGER_TABULAR_OBJECT_REPORT";
	private static String GRAPHICAL_OBJECT_REPORT_KEYWORD = "ENVIRONMENT_MANAGER_GRAPHICAL_OBJECT_REPORT";

	/**
	 * Values stored in report.reportType; createObjectReportObject compares against the two object
	 * report values to decide whether supported types must be parsed from the prompt XML.
	 */
	private static String TABULAR_REPORT_TYPE = "TableReport";
	private static String GRAPHICAL_REPORT_TYPE = "GraphicalReport";
	private static String TABULAR_OBJECT_REPORT_TYPE = "TableObjectReport";
	private static String GRAPHICAL_OBJECT_REPORT_TYPE = "GraphicalObjectReport" ;
	
	/**
	 * Keys placed as the first element of each pair returned by getDefaultDataPrepPreferences;
	 * they are never looked up in the settings, only handed back to the caller as labels.
	 */
	private static String DEFAULT_CONFIGURATION_DIRECTORY = "DataAcquisitionPlugin.LoadConfigDirectory";
	private static String DEFAULT_REPORTS_FOLDER = "DataAcquisitionPlugin.AdminReportsFolder";
	private static String DEFAULT_SECURITY_PATH_NAME = "DataAcquisitionPlugin.LoadSecurityPathName";
	private static String DEFAULT_GRID_NAME = "DataAcquisitionPlugin.GridName";
	private static String DEFAULT_GRID_INSTALL_PATH = "DataAcquisitionPlugin.GridInstallPath";
	private static String DEFAULT_APPLICATION_SERVER = "DataAcquisitionPlugin.ApplicationServer";
	private static String DEFAULT_SERVER_NAME_NODE = "DataAcquisitionPlugin.ServerNameNode";
	private static String DEFAULT_DATA_SERVER_TYPE = "DataAcquisitionPlugin.DataServerType";
	private static String DEFAULT_DATA_SERVER_HOST = "DataAcquisitionPlugin.DataServerHost";
	private static String DEFAULT_DATA_SERVER_PORT = "DataAcquisitionPlugin.DataServerPort";
	private static String DEFAULT_DATA_SERVER_LIBRARY_ID = "DataAcquisitionPlugin.DataServerLibraryId";
	private static String DEFAULT_DATA_SERVER_LIBRARY_PATH = "DataAcquisitionPlugin.DataServerLibraryPath";
	
	/**
	 * Property names read from the settings of the configured application; getHPCURL tries the
	 * three HPC URL spellings in a fixed order and getDefaultDataPrepPreferences reads the others.
	 */
	private static String CONFIG_DIRECTORY = "va.LASRDirectory";
	private static String REPORT_FOLDER = "vaa.adminReportsFolder";
	private static String SERVER_NAME = "va.LASRServerHost";
	private static String SERVER_PATH = "va.LASRServerPath";
	private static String SERVER_SECURITY_PATH = "va.LASRServerSigRootPath" ;
	private static String HPC_URL = "va.HPMC.URL";
	private static String HPC_URL2 = "va:HPMC.URL";
	private static String HPC_URL_VAA = "vaa.HPMC.URL";
	private static String DATA_SERVER_TYPE = "va.LASRDataServerType";
	private static String DATA_SERVER_TYPE_VAA = "vaa.LASRDataServerType";
	private static String DATA_SERVER_HOST = "va.LASRDataServerHost";
	private static String DATA_SERVER_PORT = "va.LASRDataServerPort";
	private static String DATA_SERVER_LIBRARY_NAME = "vadp.dataServerLibraryDefault";
	
	
    /**
     * Every service below is only assigned by its setter and is never checked for null, so calling
     * a method that uses an unset service throws NullPointerException.
     */
    private ConfigurationServiceInterface configService;
	private ObjectTypeService objectTypeService;
	private ObjectTypeUIService objectTypeUIService;
	private ServiceRegistryInterface serviceRegistry;
	private JobExecutionServiceInterface jobExecutionService;
	private JobRetrievalServiceInterface jobRetrievalService;
	private ResultPackageFactoryServiceInterface resultPackageFactoryService;
	private NavigationService navigationService;
	private CredentialUpdaterInterface credentialUpdaterService;
	private static final Logger log = Logger.getLogger(ObjectService.class);
	
	/**
	 * Used only by getServerContexts, which browses server contexts as the local user rather than
	 * through the static ServiceUtil connection.
	 */
	private UserSessionFactory userSessionFactory;
	/**
	 * Supplies the "application-name" init parameter, which selects the configuration settings
	 * read by getDefaultDataPrepPreferences and getHPCURL.
	 */
	@Autowired
	private ServletContext _servletContext;

	/**
	 * Responsible parties with this role are left out of GenericObject results; the comparison
	 * ignores case, so "modified by" is dropped too.
	 */
	public static final String MODIFIED_BY = "Modified By";

	
	public UserSessionFactory getUserSessionFactory() {
		return userSessionFactory;
	}

	public void setUserSessionFactory(UserSessionFactory userSessionFactory) {
		this.userSessionFactory = userSessionFactory;
	}

	public void setConfigurationService(ConfigurationServiceInterface configurationService){

		configService = configurationService;
	}
	
	public void setObjectTypeService(ObjectTypeService objectTypeService){
		this.objectTypeService = objectTypeService;
	}
	public void setObjectTypeUIService(ObjectTypeUIService objectTypeUIService){
		this.objectTypeUIService = objectTypeUIService;
	}
	
	public void setServiceRegistry(ServiceRegistryInterface serviceRegistry){
		this.serviceRegistry = serviceRegistry;
	}
	
	public void setJobExecutionService(JobExecutionServiceInterface jobExecutionService){
		this.jobExecutionService = jobExecutionService;
	}
	
	public void setJobRetrievalService(JobRetrievalServiceInterface jobRetrievalService){
		this.jobRetrievalService = jobRetrievalService;
	}
	public void setResultPackageFactoryService(ResultPackageFactoryServiceInterface resultPackageFactoryService){
		this.resultPackageFactoryService = resultPackageFactoryService;
	}
	
	public void setNavigationService(NavigationService navService){
		navigationService = navService;
	}
	
	public void setCredentialUpdaterService(CredentialUpdaterInterface credentialUpdaterService){
		this.credentialUpdaterService= credentialUpdaterService;
	}
	

	/**
	 * The "/ClassifierMap" suffix is appended to the id to fetch the stored process metadata;
	 * passing a null parent path makes createReportObject ask the object for its own parent path.
	 */
	public AdminReport getReportObjectDetails(String stpFQID) throws ServiceException, XPathExpressionException, ParserConfigurationException, SAXException, IOException{
		MetadataInterface mi = ServiceUtil.getObject(stpFQID +"/ClassifierMap");
		return createObjectReportObject(mi, null);
	}

	/**
	 * Performs the same lookup as getReportObjectDetails but returns only the type string, which
	 * is null when no keyword matches.
	 */
	public String getAdministrativeReportType(String stpFQID) throws RemoteException, ServiceException{
		MetadataInterface mi = ServiceUtil.getObject(stpFQID +"/ClassifierMap");
		List keywords = mi.getKeywords();
		return getAdministrativeReportType(keywords);
	}

	/**
	 * Retrieve a list of supported object types (as strings)
	 */
	public ArrayList<String> getObjectLevelReportSupportedType(String stpFQID) throws ServiceException, XPathExpressionException, ParserConfigurationException, SAXException, IOException {
		MetadataInterface mi =  ServiceUtil.getObject(stpFQID +"/ClassifierMap");
		return getObjectLevelReportSupportedType(mi);
	}
	/**
	 * Retrieve a list of supported object types (as strings), keeping only the underlying parameter value
	 */
	public ArrayList<String> getObjectLevelReportSupportedType(MetadataInterface mi) throws ServiceException,  ParserConfigurationException, SAXException, IOException, XPathExpressionException{
		// Raw entries look like "Display#param"; each is replaced in place by the text after the
		// first "#". For example "Tables#table" becomes "table", "Library" stays "Library", and
		// "a#b#c" becomes "b" because only index 1 is kept.
		ArrayList<String> aList = getObjectLevelReportSupportedTypeRaw(mi);
		// if we have values that are the same in display an underlying parameter, they may be separated with "#", but potentially not
		//  Now remove the display name and just leave the parameter name
		ListIterator<String> aListIter = aList.listIterator();
		while (aListIter.hasNext()) {
		    String[] str = aListIter.next().split("#");  // Returns a single element array if there is no "#" in the name
		    // Because set replaces the current element, the list keeps its size and order,
		    // matching the raw list entry for entry.
		    aListIter.set(str.length > 1 ? str[1] : str[0]);
		}
		return aList;
	}

	/**
	 * Retrieve a list of supported object types (as strings) allowing for separating the display and underlying parameter
	 *  The underlying parameter is after the "#"
	 */
	public ArrayList<String> getObjectLevelReportSupportedTypeRaw(MetadataInterface mi) throws ServiceException,  ParserConfigurationException, SAXException, IOException, XPathExpressionException{
		// Only prompt groups named exactly "Parameters" are parsed; values from several such
		// groups are appended in prompt order, and with no such group the list is empty.
		ArrayList<String>  supportedTypes = new  ArrayList<String> ();
		List prompts = mi.getPrompts();
		for (int i = 0; i < prompts.size(); i++){
			if (((OMRPromptGroupInterface)prompts.get(i)).getName().equals("Parameters")){
				// we have a parameter, let use the generic group info to descover the supported promps.
				String groupInfo = ((OMRPromptGroup)prompts.get(i)).getGroupInfo(); 
				//find the list of supported object types.
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// External general and parameter entities are switched off and entity references
				// are left unexpanded, so parsing the group XML does not pull in outside
				// resources.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				StringReader reader = new StringReader(groupInfo);
				InputSource inputSource = new InputSource(reader);
				Document promptGroupInfoXML = db.parse(inputSource);
				XPath xpath = XPathFactory.newInstance().newXPath();
				// Selects every String element in the default-value collection of each text
				// definition; each element's "value" attribute becomes one supported type.
				String expression1 = "/PromptGroup/DefinitionsAndSubgroups/TextDefinition/DefaultValue/Collection/Values/String";
				NodeList typeValues = (NodeList) xpath.evaluate(expression1, promptGroupInfoXML, XPathConstants.NODESET);
				for (int j = 0; j < typeValues.getLength(); j++){
					if (typeValues.item(j) != null){
						// A String element without a "value" attribute makes getNamedItem return
						// null, and this line then throws NullPointerException, which aborts the
						// whole list.
						String value = typeValues.item(j).getAttributes().getNamedItem("value").getNodeValue().trim();
						supportedTypes.add(value);
					}
				}
				
			}
		}
		return supportedTypes;
	}
	/**
	 * Keywords are checked in list order and the first one matching any of the four constants
	 * decides the type; an empty list or a list with no match returns null.
	 */
	private String getAdministrativeReportType(List keywords){
			Iterator keywordsIterator = keywords.iterator();
			while (keywordsIterator.hasNext()){
				String keyword = keywordsIterator.next().toString();
				if (keyword.equals(TABULAR_ADMINISTRATIVE_REPORT_KEYWORD)){
					return TABULAR_REPORT_TYPE;
				}else if (keyword.equals(GRAPHICAL_ADMINISTRATIVE_REPORT_KEYWORD)){
					return GRAPHICAL_REPORT_TYPE;					
				}else if (keyword.equals(TABULAR_OBJECT_REPORT_KEYWORD)){
					return TABULAR_OBJECT_REPORT_TYPE;	
				}else if (keyword.equals(GRAPHICAL_OBJECT_REPORT_KEYWORD)){
					return GRAPHICAL_OBJECT_REPORT_TYPE;					
				}
			
		}
		return null;
	}
	
	public ArrayList<Object> getPredefinedObjectReports() throws ServiceException, XPathExpressionException, ParserConfigurationException, SAXException, IOException{
		// The object-level reports folder is found by a fixed navigation path; when navigation
		// returns null, the method returns an empty list instead of failing.
		NavigationNode parentFolderNode = navigationService.getObjectByPath("/System/Applications/SAS Environment Manager/Environment Mgr Svr Config 2.1/Object-Level Reports", 28);
		ArrayList<Object> reports = new ArrayList<Object>();
		if (parentFolderNode != null){
			MetadataInterface parentFolder = ServiceUtil.getObject(parentFolderNode.getId());
			// Only the folder's direct items are read; subfolders are not descended into, unlike
			// getPredefinedAdminReports, which recurses through processFolder.
			if (parentFolder instanceof FolderInterface){
				List items = ((FolderInterface)parentFolder).getItems();
				Iterator itemsIterator = items.iterator();
				while (itemsIterator.hasNext()){
					MetadataInterface item = (MetadataInterface)itemsIterator.next();
					// Passing the folder path makes each storedProcessPath folderPath + "/" +
					// name, so "/Reports" and "Usage" give "/Reports/Usage".
					reports.add(createObjectReportObject(item, ((FolderInterface)parentFolder).getPath()));
				}
			}
		}
		return reports;
	}
	
	/**
	 * Builds the base report and, for object-level report types only, fills types and typeNames as
	 * two equal-length lists in the same order; "Tables#table" gives type "table" and name
	 * "Tables", while "Library" gives "Library" for both.
	 */
	private AdminReport createObjectReportObject(MetadataInterface mi, String parentPath) throws ServiceException, XPathExpressionException, ParserConfigurationException, SAXException, IOException{
		AdminReport report = createReportObject(mi, parentPath);
		ArrayList<String> objTypes = new ArrayList<String>();
		ArrayList<String> objTypeNames = new ArrayList<String>();
		// reportType can be null when no keyword matched, so it is tested first; for other report
		// types, types and typeNames are not assigned here.
		if (report.reportType != null && (report.reportType.equals(GRAPHICAL_OBJECT_REPORT_TYPE) || report.reportType.equals(TABULAR_OBJECT_REPORT_TYPE)) ) {
			// if separate name and parameter were used, we should report the name not the parameter value.
			ArrayList<String> aList = getObjectLevelReportSupportedTypeRaw(mi);    // take the raw values including display name and parameters
			ListIterator<String> aListIter = aList.listIterator();
			while (aListIter.hasNext()) {
			    String[] str = aListIter.next().split("#");  // Returns a single element array if there is no "#" in the name
			    objTypes.add(str.length > 1 ? str[1] : str[0]);    // Yes, the UI code is expecting type values in the types
			    objTypeNames.add(str[0]);
			}
			report.types = objTypes;
			report.typeNames = objTypeNames;   // These are like friendly names if they are separated with "#" lets be friendly.
		}
		return report;
	}

	
	/**
	 * The root system reports folder is not returned itself, only its children, where nested
	 * folders appear as AdministrativeReportFolder and stored processes as AdminReport.
	 */
	public ArrayList<Object> getPredefinedAdminReports() throws RemoteException, ServiceException{
		
		NavigationNode parentFolderNode = navigationService.getObjectByPath("/System/Applications/SAS Environment Manager/Environment Mgr Svr Config 2.1/System Reports", 28);
		ArrayList<Object> reports = new ArrayList<Object>();
		if (parentFolderNode != null){
			MetadataInterface parentFolder = ServiceUtil.getObject(parentFolderNode.getId());
			if (parentFolder instanceof FolderInterface){
				// Returns early with the recursive tree; the empty list below is reached only when
				// navigation finds nothing or the object is not a folder.
				return processFolder((FolderInterface)parentFolder).children;
			}
		}
		return reports;	
	}
	
	
	/**
	 * Both id and storedProcessFQID hold the repository id. reportType comes from the keywords and
	 * may be null for a stored process without a matching keyword.
	 */
	private AdminReport createReportObject(MetadataInterface mi, String parentPath) throws RemoteException, ServiceException{
		
		AdminReport report = new AdminReport();
		report.name = mi.getName();
		report.id = mi.getReposId();
		report.description = mi.getDescription();
		report.storedProcessFQID = mi.getReposId();
		// With no parent path the object supplies its own via getParentPath(null); otherwise the
		// path is joined, as in "/System Reports" + "/" + "Disk" = "/System Reports/Disk".
		report.storedProcessPath = parentPath == null ? mi.getParentPath(parentPath) : parentPath +"/"+report.name;
		List keywords = mi.getKeywords();
		report.reportType = getAdministrativeReportType(keywords);		

		return report;
	}
	
	/**
	 * Recurses once per nesting level, so the returned tree mirrors the folder structure with
	 * folder names and children in place.
	 */
	private AdministrativeReportFolder processFolder(FolderInterface folder) throws RemoteException, ServiceException{
		
		AdministrativeReportFolder reportFolder = new AdministrativeReportFolder();
		reportFolder.name = folder.getName();
		reportFolder.children = new ArrayList<Object>();
		List subFolders = folder.getSubfolders();
		List items = folder.getItems();
		// Items are appended after the subfolders, so in children all subfolders come first and
		// then all items, each group in the order the server returned.
		subFolders.addAll(items);
		Iterator itemsIterator = subFolders.iterator();
		while (itemsIterator.hasNext()){
			MetadataInterface item = (MetadataInterface)itemsIterator.next();
			// Subfolders become nested AdministrativeReportFolder nodes and every other entry
			// becomes an AdminReport whose path is this folder's path plus its name.
			if (item instanceof FolderInterface){
				reportFolder.children.add(processFolder((FolderInterface)item));
			}else{
				reportFolder.children.add(createReportObject(item, folder.getPath()));
			}
		}	
		
		return reportFolder;
	}


	public GraphReportDTO executeGraphReport(String stpFQID, Document parametersXML) throws GeneralServiceExceptionHolder, EntryTypeMismatchExceptionHolder, UnsupportedOperationExceptionHolder, ParserConfigurationException, SAXException, IOException, JobException{
		// The navigation node found from this id supplies the navigation path that the stored
		// process task is run by.
		ObjectIdentity id = new ObjectIdentity(52, stpFQID + "/ClassifierMap");
		NavigationNode stp = navigationService.getObjectById(id);
		
		
		// This builder parses data.xml and view.xml from the result package, with the same entity
		// restrictions used for the prompt XML.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		GraphReportDTO graphReportDTO = new GraphReportDTO();
		
		JobInterface job = jobRetrievalService.newJob();
		job.setName("AdminReport - StoredProcessJob");
		
		
		StoredProcessTaskInterface storedProcessTask = (StoredProcessTaskInterface)jobRetrievalService.newTask(TaskType.STORED_PROCESS);
		// If the metadata fetch fails, the ServiceException is printed and swallowed, leaving the
		// name empty so that setServerContextName is skipped below.
		String serverContextName = "";
		try {
			StoredProcessInterface stpi = 
				(StoredProcessInterface) ServiceUtil.getMetadataServer().fetch(stpFQID + "/ClassifierMap");
			serverContextName = stpi.getServerContext().getName();
		} catch (com.ralnoro.services.ServiceException e) {
			e.printStackTrace();
		}
		if (serverContextName.length() > 0) {
			storedProcessTask.setServerContextName(serverContextName);
		}
		storedProcessTask.setStoredProcessPath(stp.getNavigationPath());
		// The result package is kept after the run so its files can be read later through the drop
		// box key in the output parameters.
		storedProcessTask.setPersistingResultPackage(true);
		// Each element child of the document's first child becomes one task parameter, named by
		// its tag and valued by its text; for example, <p><objType>Table</objType></p> sets
		// objType to "Table". Text and whitespace nodes are skipped by the Element test.
		NodeList parameterNodes = parametersXML.getFirstChild().getChildNodes();
		for (int i = 0 ; i < parameterNodes.getLength(); i++){
			if (parameterNodes.item(i) instanceof Element){
				storedProcessTask.setParameter(parameterNodes.item(i).getNodeName(), parameterNodes.item(i).getTextContent());
			}
		}
		
		
		job.addTask(storedProcessTask);
		
		String jobID = jobExecutionService.submitJobAndWait(job);
		TaskStatus taskStatus = jobExecutionService.getJobStatus(jobID).getStatusForTask(storedProcessTask.getName());
		List<String> logLines = jobExecutionService.getSASLogLines(jobID, storedProcessTask.getName(), 0, Integer.MAX_VALUE);
		for (String logLine : logLines) {
			System.out.println(logLine);
		}
		
			JobResults result = jobExecutionService.getJobResults(jobID);
			// Only a NORMAL completion code reads results; any other code releases the job and
			// throws a JobException built from the log.
			if (taskStatus.getCompletionCode() == CompletionCode.NORMAL) {
	
				String dropBoxKey = null;
				for (TaskResults taskResults : result.getTaskResults()) {
					for (Map.Entry<String, String> entry : taskResults
							.getOutputParameters().entrySet()) {
						// Output parameters of every task are scanned, so if more than one task
						// sets the drop box key, the last one seen is kept.
						if (entry.getKey().equals("sas.dropbox.key")){
							dropBoxKey = entry.getValue();
						}
					}
				}
				// Without a drop box key the DTO is returned with neither document set. Entries
				// are listed from the package root, and only binary files named exactly data.xml
				// or view.xml are parsed.
				if (dropBoxKey != null){
					ResultPackageServiceInterface rp = resultPackageFactoryService.retrieveResultPackage(dropBoxKey);
					List<EntryDescriptionType> entries = rp.listEntries("");
					for (EntryDescriptionType entry : entries){
						if (entry.getEntryType() == EntryType.BINARY_FILE){
							FileEntryServiceInterface file = rp.getBinaryFileEntry(entry.getIndex());
							if (file.getOriginalFileName().equals("data.xml")){
								StreamOpen streamOpen = new StreamOpen();
								streamOpen.setStreamOpenMode(StreamOpenModeType.STREAM_OPEN_MODE_FOR_READING);
								BinaryStreamServiceInterface binaryStream = file.openAsBinary(streamOpen);
								InputStream is = new InputStream(binaryStream);
								Document doc = db.parse(is);
								graphReportDTO.dataFile = doc;
								
							}
							if (file.getOriginalFileName().equals("view.xml")){
								StreamOpen streamOpen = new StreamOpen();
								streamOpen.setStreamOpenMode(StreamOpenModeType.STREAM_OPEN_MODE_FOR_READING);
								BinaryStreamServiceInterface binaryStream = file.openAsBinary(streamOpen);
								InputStream is = new InputStream(binaryStream);
								Document doc = db.parse(is);
								graphReportDTO.viewFile = doc;
								
							}
						}
					}
				}
				jobExecutionService.releaseJob(jobID);
			} else {
				// The failure message is the whole log joined with newlines; only when the log is
				// empty does the task exception's message take its place.
				StringBuilder msg = new StringBuilder();
				if (logLines.size() > 0) {
					for (String line : logLines) {
						msg.append(line + "\n");
					}
				} else {
					msg.append(taskStatus.getException().getLocalizedMessage());
				}
				jobExecutionService.releaseJob(jobID);
				throw new JobException(msg.toString(),taskStatus.getException());
			}

		return graphReportDTO;
	}

	
	/**
	 * A failure to set the sticky flag is logged and ignored. Metadata errors are printed, and the
	 * default ConnectionObject created above is returned in their place.
	 */
	public ConnectionObject getConnectionInformation(){
		
		ConnectionObject result = new ConnectionObject();
		
		try {
			credentialUpdaterService.setPrimaryStickyFlag(null, true);
		} catch (Exception e) {
			log.error("Failed to set PrimaryStickyFlag Reason: "+e.getLocalizedMessage(), e);
		}
		
		try {
			OMIServer server = ServiceUtil.getMetadataServer();
			IdentityInfo iinfo = ((MetadataServerInterface) server).getIdentityInfo();
			String userClass;

			List classList = iinfo.getUserClass();
			// Users whose classes include "Unrestricted" report that as their class; every other
			// user reports the identity name in its place.
			if (classList.contains("Unrestricted")) {
				userClass = "Unrestricted";
			} else {
				userClass = iinfo.getName();
			}
			
			result = new ConnectionObject(server.getHost(), server.getPort(), iinfo.getAuthenticatedUserId(), userClass);

		} catch (ServiceException e) {
			e.printStackTrace();
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * This method clears the credential cache
	 * @throws AuthenticationException 
	 * @throws RemoteException 
	 */
	public void clearCredentialsCache() throws RemoteException, AuthenticationException
	{
		credentialUpdaterService.clearCredentialsCache(false);
	}
	
	
	
	/**
	 * The metadata server's root folder is turned into a GenericObject, using its type
	 * descriptor's type name both as the public type and to look up the ObjectType.
	 */
	public GenericObject getFoundationSoftwareComponent() throws MdException, RemoteException, ServiceException{
		RootFolderInterface rfi = ServiceUtil.getMetadataServer().getRootFolder();
		String type = rfi.getTypeDescriptor().getTypeName();
		GenericObject genericObject = createObject(rfi, type, rfi.getTypeDescriptor().getMetadataType(), objectTypeService.getTypeByName(type));
		return genericObject;
	}
	
	public GenericObject getGenericObject(String objectID, String locale) throws RemoteException{
		
		try{
			// objectID is "<id>/<metadata type>": the text before the first "/" is the repository
			// id and the rest is the metadata type, so "abc/Tree" gives id "abc" and type "Tree".
			// An id without "/" returns null.
			int separatorIndex = objectID.indexOf("/");
			if (separatorIndex > -1){
				String fqid = objectID.substring(0, separatorIndex);
				// The id is inserted into a quoted XMLSELECT attribute below, so an id holding a
				// quote, angle bracket or ampersand returns null instead of being searched.
				if (!isPlainIdValue(fqid)){
					return null;
				}
				
				String select = "<XMLSELECT search=\"*[@Id='"+fqid+"']\"/>";
				// The template names the attributes and associations the lightweight browse
				// returns: public type, name, description, keywords, and responsible parties with
				// their persons.
				String template = "<Templates><Root PublicType=\"\" Name=\"\" Desc=\"\"><Keywords/><ResponsibleParties/></Root><Keyword Name=\"\"/><ResponsibleParty Name=\"\" Role=\"\"><Persons/></ResponsibleParty><Person Name=\"\" PublicType=\"\"/></Templates>";
				int flags = 2188;
				String type = "";
				List bmiList = ServiceUtil.doLightweightMetadataBrowse(select, template, flags, type);
				// Only the first browse result is used; when none match, null is returned after
				// the try block.
				if (bmiList.size() >  0){
					BrowseMetadataInterface bmi = (BrowseMetadataInterface)bmiList.get(0);
					 
					ObjectType objectType = objectTypeService.getTypeByName((String)bmi.get("PublicType"));
					GenericObject genericObject = createObject(bmi, (String)bmi.get("PublicType"), objectID.substring(separatorIndex+1), objectType);
					// The localized display name is set only when the public type maps to a known
					// ObjectType; it can still be null when no name exists for the locale.
					if (objectType != null){
						genericObject.setObjectTypeDisplayName(getObjectTypeLocalizedName(objectType.getId(), locale));
					}
					return genericObject;
				}
			}
		}catch (Exception e){
			// Any failure is printed and rethrown as a RemoteException carrying only the message,
			// so callers do not get the original exception as a cause.
			e.printStackTrace();
			throw new RemoteException("getGenericObject failed: " +e.getLocalizedMessage());
		}
		return null;
	}
	
	/**
	 * Rejects the five characters that could end the quoted attribute or start markup in the
	 * select string; an empty value passes.
	 */
	private static boolean isPlainIdValue(String value){
		return value.indexOf('\'') < 0 && value.indexOf('"') < 0
				&& value.indexOf('<') < 0 && value.indexOf('>') < 0 && value.indexOf('&') < 0;
	}
	
	private String getObjectTypeLocalizedName(long objectTypeID, String locale){
		// Localized names are looked up by the exact locale string as a Properties key, so "fr"
		// does not match an entry stored under "fr_FR" and null is returned.
		Properties p = objectTypeUIService.getObjectTypeDescriptor(objectTypeID).getLocalizedNames();
		if (p != null && p.getProperty(locale) !=  null){
			return p.getProperty(locale);
		}
		return null;
	}
	
	private  GenericObject createObject(BrowseMetadataInterface bmi, String publicType, String metadataType, ObjectType objectType) throws RemoteException, ServiceException, MdException{
		GenericObject genericObject = new GenericObject();
		// The object id is rebuilt as repository id + "/" + metadata type, the same form
		// getGenericObject accepts.
		genericObject.setObjectID(bmi.getReposId() +"/"+metadataType);
		genericObject.setKeywords((String[])bmi.getKeywords().toArray(new String[0]));
		genericObject.setCreationDate((Date)bmi.getCreateDateAsDate());
		genericObject.setModifiedDate((Date)bmi.getModifyDateAsDate());
		genericObject.setName(bmi.getName());
		// Responsible parties are not part of the browse result, so the full metadata object is
		// fetched and its Root entity read.
		Root root = (Root)ServiceUtil.getObject(bmi.getReposId(), metadataType).getRepositoryEntity();
		AssociationList assoc = root.getResponsibleParties(true);
		//if the responsible party has persons, we should report the first person instead.
		ArrayList<Object[]> responsibleParties = new ArrayList<Object[]>();
		for (int i = 0; i < assoc.size(); i++){
			ResponsibleParty rp = (ResponsibleParty)assoc.get(i);
			// Each kept party becomes {name, role}, and the name is replaced by the first person's
			// name when the party has persons; for example, party "Owners" with persons [P1, P2]
			// and role "Owner" gives {"P1", "Owner"}.
			if (!ObjectService.MODIFIED_BY.equalsIgnoreCase(rp.getRole())){
				Object[] e = new Object[2];
				e[0] = rp.getName();
				e[1] = rp.getRole();
				AssociationList persons = rp.getPersons();
				if (!persons.isEmpty()){
					e[0] = ((Person)persons.get(0)).getName();
				}
				responsibleParties.add(e);
			}
		}
		genericObject.setResponsibleParties(responsibleParties.toArray());
		genericObject.setDescription(bmi.getDescription());	
		if (objectType != null){
			genericObject.setObjectType(objectType.getId());
		}
		// The location is the object's folder: the part from the last "/" on is removed, so
		// "/Shared/Reports/Sales" becomes "/Shared/Reports", and "/Sales" becomes "" and then "/".
		String tempLocation = ServiceUtil.getPath(bmi.getReposId(), bmi.getISEntityKey());
		if (tempLocation == "") {
			tempLocation = null;
		} else {
			int delimiter = tempLocation.lastIndexOf(47); // Forward slash
			if (tempLocation != "/" && delimiter != -1) {
				tempLocation = tempLocation.substring(0, delimiter);
			}

			if (tempLocation.length() == 0) {
				tempLocation = "/";
			}
		}
		genericObject.setLocation(tempLocation);
		// The type name prefers the registered ObjectType's name and falls back to the raw public
		// type string when no type is registered under it.
		if (objectType != null){
			genericObject.setObjectTypeName(objectType.getName());
		}else{
			genericObject.setObjectTypeName(publicType);
		}
		return genericObject;
	}
	
	/**
	 * BasePublicObject results go through the browse overload above; other objects are filled from
	 * their own interfaces, take their location from the object URI, and always use publicType as
	 * the type name.
	 */
	private  GenericObject createObject(PublicObjectInterface bmi, String publicType, String metadataType, ObjectType objectType) throws RemoteException, ServiceException, MdException{
		
		GenericObject genericObject = new GenericObject(); 
		if (bmi instanceof BasePublicObject){
			genericObject = createObject(((BasePublicObject)bmi).getBrowseObject(), publicType, metadataType, objectType);
		}else{
			genericObject.setObjectID(bmi.getIdentifier()+"/"+metadataType);
			genericObject.setName(bmi.getName());
			if (bmi instanceof MetadataInterface){
				MetadataInterface mi = (MetadataInterface)bmi;
				genericObject.setDescription(mi.getDescription());
				genericObject.setCreationDate(mi.getCreateDate());
				genericObject.setModifiedDate(mi.getModifyDate());
				genericObject.setKeywords((String[])mi.getKeywords().toArray(new String[0]));
			}
			// Display name comes from the optional details processor and is left unset when the
			// object does not provide one.
			DetailsProcessorInterface details = (DetailsProcessorInterface)bmi.getProcessorInterface(DetailsProcessorInterface.class.getName());
			if (details != null){
				genericObject.setDisplayName(details.getDisplayName());
			}	
			if (bmi.getObjectURI() != null){
			    genericObject.setLocation(bmi.getObjectURI().toString());
			}
			if (objectType != null) {
				genericObject.setObjectType(objectType.getId());
			}
			genericObject.setObjectTypeName(publicType);
		}	
		return genericObject;
	}
 
	
	/**
	 * Collects the type names and runs searchForObjects with only a type filter; an empty array
	 * gives an unfiltered search, because no type filter is added.
	 */
	public GenericObject[] getObjects(ObjectType[] typeFilter) throws RemoteException, ServiceException, MdException{
		String[] types = new String[typeFilter.length];
		for (int i = 0; i < typeFilter.length; i++){
			String type = typeFilter[i].getName();
			types[i] = type;
		}
		return searchForObjects(null, false, types, null, null, null, null, null);
	}
   /**
    * Each supplied criterion adds one filter, and null or empty criteria are skipped, so all nulls
    * searches without filters. Results are converted in the order the search returns them.
    */
   public GenericObject[] searchForObjects(String name, boolean includeDescription, String[] types, String dateType, Date startDate, Date endDate, String responsiblePartyName,  String responsiblePartyRole) throws RemoteException, ServiceException, MdException{
		ArrayList<GenericObject> result = new ArrayList<GenericObject>();

	    SearchImpl searchImpl = new SearchImpl(ServiceUtil.getMetadataServer());

	    if (name != null && name.length() > 0) {
	      ObjectNameFilter nameFilter = new ObjectNameFilter(name, includeDescription);
	      searchImpl.addFilter(nameFilter);
	    }

	    if (types != null && types.length > 0) {
	      PublicTypeFilter typeFilter = new PublicTypeFilter(Arrays.asList(types));
	      searchImpl.addFilter(typeFilter);
	    }

	    if (dateType != null) {

			// Only "MetadataUpdated" and "MetadataCreated" add a date filter; any other dateType
			// adds nothing. The start and end dates are passed as given, even when null.
			if (dateType.equals("MetadataUpdated")) {
				DateFilter dateFilter = new DateFilter(DateFilter.DateType.MODIFIED_DATE,startDate,  endDate);
				searchImpl.addFilter(dateFilter);
			}

			if (dateType.equals("MetadataCreated")) {
				  DateFilter dateFilter = new DateFilter(DateFilter.DateType.CREATED_DATE,startDate,  endDate);
					searchImpl.addFilter(dateFilter);
					//TBD - how to filter on metadata with date types such as data sources?
				}
			}

	    if (responsiblePartyName != null && responsiblePartyName.length() > 0){

	    		// The role is passed as given, even when null or empty; only the party name
	    		// decides whether this filter is added.
	    		ResponsibilitiesFilter responsibilitiesFilter = new ResponsibilitiesFilter(responsiblePartyName, responsiblePartyRole);
	    		searchImpl.addFilter(responsibilitiesFilter);

	    }

	    List<PublicObjectInterface> objects = searchImpl.search();
	    for (int i = 0; i < objects.size(); i ++) {
	    		PublicObjectInterface bmi = objects.get(i);
			 // Each result's type descriptor name serves both as the public type and as the key
			 // for the ObjectType lookup; a null lookup leaves the object type id unset.
			 String type = (String)bmi.getTypeDescriptor().getTypeName();
			 GenericObject genericObject = createObject(bmi, type, bmi.getTypeDescriptor().getMetadataType(), objectTypeService.getTypeByName(type));
			 result.add(genericObject);
        }		
		return result.toArray(new GenericObject[0]);
	}
   public static void main(String[] args ){
	   
   }
   
   /**
    * Builds UI descriptors for a fixed list of type ids; any failure for one id is logged at debug
    * level and that id is skipped, so the result can be shorter than the list.
    */
   public List<ObjectTypeUI> getTypeDefinitions(String locale)throws RemoteException, ServiceException{
	   List<Long> typeIds= new ArrayList<Long>();
	   typeIds.add(28L);
       typeIds.add(29L);
       typeIds.add(30L);
       typeIds.add(31L);
       typeIds.add(32L);
       typeIds.add(75L);
       typeIds.add(76L);
       typeIds.add(77L);
       typeIds.add(78L);
       typeIds.add(85L);
       typeIds.add(104L);
       typeIds.add(105L);
	   
	   List<ObjectTypeUI>  returnTypes= new ArrayList<ObjectTypeUI>();
	   for (int i = 0; i < typeIds.size(); i++){
		   try{
		   ObjectType objtype = objectTypeService.getTypeById(typeIds.get(i).longValue());
		    
		   ObjectTypeUI tempType = new ObjectTypeUI(objtype);
	       tempType.setDisplayName(getObjectTypeLocalizedName(typeIds.get(i).longValue(), locale));
	       // isPublic is set true only when the metadata server has a type descriptor under the
	       // type's name; otherwise it keeps ObjectTypeUI's default.
	       if (ServiceUtil.getMetadataServer().getTypeDescriptor(tempType.getName()) != null) tempType.setIsPublic(true);
	       returnTypes.add(tempType);
		   }catch (Throwable e){
			   log.debug(e);
		   }
	   }	      
	   return returnTypes;
   }
   
   /**
    * Returns true only when the server reports no WriteMetadata permission; a remote or service
    * error is printed and reported as not read-only.
    */
   public boolean isObjectReadOnly(String objectID){
	   try {
		   OMIServer omiServer =ServiceUtil.getMetadataServer();
		   boolean authorized = omiServer.isAuthorized(null, objectID, "WriteMetadata");
		   return !authorized;
	   } catch (RemoteException re) {
		   re.printStackTrace();
	   } catch (ServiceException se) {
		   se.printStackTrace();
	   }
	   return false;	   
   }
   
   
   
   public List<List<String>> getDefaultDataPrepPreferences() throws ServiceException, RemoteException, MdException, JobException{
       String swc = _servletContext.getInitParameter("application-name"); 
       Properties settings = configService.getSettings(swc);
       // Each entry is a two-element list [label key, value], and a setting that is absent gives
       // "" as its value, so the first ten entries are always present.
       List<List<String>> returnList = new ArrayList<List<String>>(); 
       List<String> tempList;
       
       tempList = new ArrayList<String>();
       tempList.add(DEFAULT_CONFIGURATION_DIRECTORY);
	   if(settings.containsKey(CONFIG_DIRECTORY)){
	         tempList.add(settings.getProperty(CONFIG_DIRECTORY));
	   }else{
	   	     tempList.add("");
	   }
	   returnList.add(tempList);
	   
       tempList = new ArrayList<String>();
       tempList.add(DEFAULT_REPORTS_FOLDER);
	   if(settings.containsKey(REPORT_FOLDER)){
	         tempList.add(settings.getProperty(REPORT_FOLDER));
	   }else{
	   	     tempList.add("");
	   }
	   returnList.add(tempList);
	   
       tempList = new ArrayList<String>();
       tempList.add(DEFAULT_GRID_INSTALL_PATH); 
	   if(settings.containsKey(SERVER_PATH)){
	         tempList.add(settings.getProperty(SERVER_PATH));
	   }else{
	   	     tempList.add("");
	   }
	   returnList.add(tempList);
	   
       tempList = new ArrayList<String>();
       tempList.add(DEFAULT_GRID_NAME); 
	   if(settings.containsKey(SERVER_NAME)){
	         tempList.add(settings.getProperty(SERVER_NAME));
	   }else{
	   	     tempList.add("");
	   }
	   returnList.add(tempList);
	   
       tempList = new ArrayList<String>();
       tempList.add(DEFAULT_SECURITY_PATH_NAME); 
	   if(settings.containsKey(SERVER_SECURITY_PATH)){
	         tempList.add(settings.getProperty(SERVER_SECURITY_PATH));
	   }else{
	   	     tempList.add("");
	   }
	   returnList.add(tempList);
	   
       tempList = new ArrayList<String>();
       tempList.add(DEFAULT_APPLICATION_SERVER);
	   List<String> servers = getServerContexts();
	   // The application server prefers one fixed context name when it is among the allowed
	   // contexts, otherwise the first allowed context, and otherwise "".
	   if (servers.contains("SASApp")){
			 tempList.add("SASApp");
	   }else if (servers.size() > 0){
		   tempList.add(servers.get(0));
	   }else{
		   tempList.add("");
	   }
	   returnList.add(tempList);
    
	   
       tempList = new ArrayList<String>();
       tempList.add(DEFAULT_SERVER_NAME_NODE);
		if(settings.containsKey(DATA_SERVER_HOST)){
				tempList.add(settings.getProperty(DATA_SERVER_HOST));
		}else{
			  tempList.add("");
		}
		returnList.add(tempList);
		
		tempList = new ArrayList<String>();
		tempList.add(DEFAULT_DATA_SERVER_HOST);
		if(settings.containsKey(DATA_SERVER_HOST)){
				tempList.add(settings.getProperty(DATA_SERVER_HOST));
		}else{
			  tempList.add("");
		}
		returnList.add(tempList);
    
		tempList = new ArrayList<String>();
		tempList.add(DEFAULT_DATA_SERVER_PORT);
		if(settings.containsKey(DATA_SERVER_PORT)){
				tempList.add(settings.getProperty(DATA_SERVER_PORT));
		}else{
			  tempList.add("");
		}
		returnList.add(tempList);
    
		tempList = new ArrayList<String>();
		tempList.add(DEFAULT_DATA_SERVER_TYPE);
		// The "vaa." spelling of the data server type is checked before the "va." one, so it wins
		// when both are set.
		if(settings.containsKey(DATA_SERVER_TYPE_VAA)){
				tempList.add(settings.getProperty(DATA_SERVER_TYPE_VAA));
		}else if(settings.containsKey(DATA_SERVER_TYPE)){
				tempList.add(settings.getProperty(DATA_SERVER_TYPE));
	    }else{
			  tempList.add("");
		}
		returnList.add(tempList);
		
		// The library is found by the name from the settings, and only the first match is used;
		// with no match, both library entries are left out and the list has 10 entries instead of
		// 12.
		String libraryName = settings.getProperty(DATA_SERVER_LIBRARY_NAME);
		int flags = 10380;

		String type = "SASLibrary";
		String select = "<XMLSELECT Search=\"@Name='"+ libraryName + "'\"/>";
		String template = "";
		List list = ServiceUtil.doLightweightMetadataBrowse(select,
				template, flags, type);

		BrowseMetadataInterface library = null;
		if (list.size() > 0) {
			library = (BrowseMetadataInterface) list.get(0);
			
		}
		if (library != null){
			String key = library.getISEntityKey();
			// The browse result gives only the entity key, so the full library object is fetched
			// to read its repository id and path.
			SASLibraryInterface libraryObject = (SASLibraryInterface)ServiceUtil.getMetadataServer().fetch(key);
			tempList = new ArrayList<String>();
			tempList.add(DEFAULT_DATA_SERVER_LIBRARY_ID);
			tempList.add(libraryObject.getReposId());
			returnList.add(tempList);
			
			tempList = new ArrayList<String>();
			tempList.add(DEFAULT_DATA_SERVER_LIBRARY_PATH);
			String inPath = libraryObject.getPath(null);
			// The path is made absolute when needed, so "Data/Lib" becomes "/Data/Lib"; a null
			// path is added as null.
			if (inPath != null && !inPath.startsWith("/")){
				inPath = "/"+inPath;
			}
			tempList.add(inPath);
			returnList.add(tempList);
		}
		
		return returnList;

   }
   
   /**
    * Returns the names that are both configured for job execution and visible as ServerContext
    * objects to the local user, in browse order; contexts missing from either side are dropped.
    */
   public List<String> getServerContexts()throws ServiceException, RemoteException, MdException, JobException{
		List<String> configuredServers = jobExecutionService.getServerNames();
		int flags = 10380;
		String type = "ServerContext";
		String select = "";
		String template = "";
		List serverlist = new ServiceUtil().doLightweightMetadataBrowse(
				userSessionFactory.getLocalUser(), select, template, flags, type);
		List<String> allowedConfiguredServers = new ArrayList<String>();

		Iterator serverIter = serverlist.iterator();

		while (serverIter.hasNext()) {
			Object object = serverIter.next();
			BrowseMetadataInterface server = (BrowseMetadataInterface) object;

			if (configuredServers.contains(server.getName())) {
				allowedConfiguredServers.add(server.getName());
			}
		}

		return allowedConfiguredServers;
   }
   
   /**
    * Tries the "vaa." key, then "va." with a dot, then "va:" with a colon, and returns the first
    * one present, or "" when none is set.
    */
   public String getHPCURL() throws ServiceException, RemoteException{
       String swc = _servletContext.getInitParameter("application-name"); 
       Properties settings = configService.getSettings(swc);
       if(settings.containsKey(HPC_URL_VAA)){
    	   return settings.getProperty(HPC_URL_VAA);
       }  
       if(settings.containsKey(HPC_URL)){
    	   return settings.getProperty(HPC_URL);
       }
       if(settings.containsKey(HPC_URL2)){
    	   return settings.getProperty(HPC_URL2);
       }
       
       return "";
   
   }
   
   
   
}
