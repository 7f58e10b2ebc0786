/*
 * Opens database connections for result-set viewing through one shared instance, either through an
 * injected result-set viewing service or through a workspace that first runs a stored process. The
 * setters store the injected services and a private copy of the data source, and they must be
 * called before the connect methods, which otherwise throw an MTException. Both connect paths edit
 * lists of name/value properties through lookup-and-upsert helpers. Both turn any failure into a
 * logged MTException with a localized message. closeAll hands shutdown to the operator manager
 * singleton.
 */
package com.ralnoro.adminClient.services.resultset.context;

import com.ralnoro.adminClient.services.AdminClientLogger;
import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.adminClient.services.resultset.ResultSetResource;
import com.ralnoro.adminClient.services.resultset.common.MTException;
import com.ralnoro.adminClient.services.resultset.impl.ResultSetOperatorManager;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.svcs.resultsetviewing.client.DatabaseConnectionInterface;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceExceptionHolder;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceInterface;
import com.ralnoro.svcs.resultsetviewing.types.DataSourceType;
import com.ralnoro.svcs.resultsetviewing.types.NameValuePairType;
import com.ralnoro.svcs.workspace.client.DataConnectionServiceInterface;
import com.ralnoro.svcs.workspace.client.DataServiceInterface;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.LanguageServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceServiceInterface;
import com.ralnoro.svcs.workspace.client.types.CreateDataConnection;
import com.ralnoro.svcs.workspace.client.types.NameValuePair;
import com.ralnoro.svcs.workspace.client.types.SubmitType;

import java.util.List;
import java.util.Locale;

import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ResultSetServiceConnection {
	// static string values
	public static final String DEFAULT_SERVER_CONTEXT_NAME = "SASApp";
	// Single instance of this class is retained, when first item was created
	private static ResultSetServiceConnection instance = null;
	/**
	 * Lock object for the lazy creation in getInstance.
	 */
	private static Object mutex = new Object();

	/**
	 * The spring application context.
	 */

	protected FileSystemXmlApplicationContext context = null;

	/**
	 * The data source information.
	 */
	protected DataSourceType dataSourceType = null;

	/**
	 * The service that accesses the DB.
	 */
	protected ResultSetViewingServiceInterface rsvService = null;

	/**
	 * The service which accesses the SAS workspace.
	 */
	protected WorkspaceFactoryServiceInterface workspaceFactory = null;

	public void setResultSetViewingService(
			ResultSetViewingServiceInterface service) {
		this.rsvService = service;
	}

	public void setDataSourceType(DataSourceType dataSourceType) {
		// A deep copy is stored, so later edits to the caller's object do not reach this field; a
		// null argument stores null.
		this.dataSourceType = cloneDataSourceType(dataSourceType);
	}

	public void setWorkspaceFactory(WorkspaceFactoryServiceInterface wfsi) {
		this.workspaceFactory = wfsi;
	}

	private ResultSetServiceConnection() {
	}

	/**
	 * Edits the passed dataSourceType itself, not the stored copy, by adding or overwriting
	 * serverContextName and applyFormats before connecting. A null applyFormats fails on unboxing
	 * inside the try and surfaces as an MTException.
	 */
	public DatabaseConnectionInterface getNewDBConnection(
			Boolean applyFormats, DataSourceType dataSourceType, Locale locale)
			throws MTException {
		DatabaseConnectionInterface dci = null;

		// Precondition: setResultSetViewingService must have been called first.
		if (rsvService == null) {
			String message = ResultSetResource.getBundle().getString(
					locale, "Message.failedToInitContext.txt");

			MTException exception = new MTException(message);
			exception.log();
			throw exception;
		}

		AdminClientLogger.debug("Conncecting to '%s' ...", dataSourceType.getURI());
		MTException exception = null;
		try{
			SessionContextInterface sessionContext = ServiceUtil
					.getSessionContext();

			// The session context gets the factory preference flag before the connect call below.
			sessionContext
					.setAttribute(
							"com.ralnoro.services.connection.platform.factoryPrefStandard",
							"TRUE");
			
			// The default is applied only when no serverContextName property is present. For
			// example, {logicalServerName=X} becomes {serverContextName=<default>}, because
			// setServerContextName also drops logicalServerName.
			NameValuePairType nvPair = getValueFromDataSourceType("serverContextName", dataSourceType);
			if(nvPair == null)
				setServerContextName(DEFAULT_SERVER_CONTEXT_NAME, dataSourceType);
			// applyFormats is always written, replacing any value already present.
			setApplyFormats(applyFormats, dataSourceType);
			dci = rsvService.connect(dataSourceType);
		}catch(ResultSetViewingServiceExceptionHolder e){
			String message = ResultSetResource.getBundle().getString(
					locale, "Message.failedToConnectToDataSource.txt");

			exception = new MTException(message, e);
			exception.log();
			throw exception;
		}catch(Exception e){
			String message = ResultSetResource.getBundle().getString(
					locale, "Message.failedToConnectToDataSource.txt");

			exception = new MTException(message, e);
			exception.log();
			throw exception;
		}
		
		AdminClientLogger.debug("Conncected to '%s' sucessfully.", dataSourceType.getURI());

		return dci;
	}

	/**
	 * Copies the URI and builds a new pair for each property, so the copy shares no pair objects
	 * with the source. A null source gives null.
	 */
	private static DataSourceType cloneDataSourceType(
			DataSourceType dataSourceType) {
		DataSourceType clone = null;

		if (dataSourceType != null) {
			clone = new DataSourceType();
			clone.setURI(dataSourceType.getURI());

			List<NameValuePairType> listOfClone = clone.getProperties();
			List<NameValuePairType> list = dataSourceType.getProperties();

			for (int i = 0; i < list.size(); i++) {
				NameValuePairType pair = list.get(i);
				NameValuePairType newPair = new NameValuePairType();

				newPair.setName(pair.getName());
				newPair.setValue(pair.getValue());
				listOfClone.add(newPair);
			}
		}

		return clone;
	}

	/**
	 * Unboxes applyFormats, so a null value throws NullPointerException.
	 */
	private static void setApplyFormats(Boolean applyFormats,
			DataSourceType dataSourceType) {
		String setValue = applyFormats ? Boolean.TRUE.toString()
				: Boolean.FALSE.toString();

		setValueOnDataSourceType("applyFormats", setValue,
				dataSourceType);
	}

	/**
	 * Drops the first logicalServerName pair before setting serverContextName, so the two names
	 * are not sent together.
	 */
	private static void setServerContextName(String contextName, DataSourceType dataSourceType) {
		NameValuePairType pair = getValueFromDataSourceType("logicalServerName", dataSourceType);
		if (pair != null)
			dataSourceType.getProperties().remove(pair);
		
		setValueOnDataSourceType("serverContextName", contextName, dataSourceType);
	}

	/**
	 * Returns the first pair whose name equals name exactly (case-sensitive), or null when none
	 * matches.
	 */
	private static NameValuePairType getValueFromDataSourceType(String name, DataSourceType dataSourceType) {
		NameValuePairType nvPair = null;

		List<NameValuePairType> list = dataSourceType.getProperties();
		for (int i = 0; i < list.size(); i++) {
			NameValuePairType pair = list.get(i);
			if (pair.getName().equals(name)) {
				nvPair = pair;
				break;
			}
		}
		return nvPair;
	}
	/**
	 * Upsert: updates the first pair with this name in place, or appends a new pair. For example,
	 * {applyFormats=false} with value "true" becomes {applyFormats=true} without adding a second
	 * entry.
	 */
	public static void setValueOnDataSourceType(String name, String value, DataSourceType dataSourceType) {
		List<NameValuePairType> list = dataSourceType.getProperties();
		NameValuePairType pair = getValueFromDataSourceType(name, dataSourceType);

		if (pair == null) {
			NameValuePairType fmtPair = new NameValuePairType();

			fmtPair.setName(name);
			fmtPair.setValue(value);
			list.add(fmtPair);
		} else {
			pair.setValue(value);
		}
	}
	/**
	 * The same upsert as setValueOnDataSourceType, but for the workspace CreateDataConnection
	 * property type and fixed to the name applyFormats.
	 */
	private static void setApplyFormats(Boolean applyFormats,
			CreateDataConnection createDataConnection) {
		String value = applyFormats ? Boolean.TRUE.toString() : Boolean.FALSE
				.toString();
		NameValuePair pair = null;
		List<NameValuePair> list = createDataConnection.getProperties();

		for (int i = 0; i < list.size(); i++) {
			NameValuePair nvp = list.get(i);

			if (nvp.getName().equals("applyFormats")) {
				pair = nvp;
				break;
			}
		}

		if (pair == null) {
			NameValuePair fmtPair = new NameValuePair();

			fmtPair.setName("applyFormats");
			fmtPair.setValue(value);

			list.add(fmtPair);
		} else {
			pair.setValue(value);
		}

	}

	/**
	 * Returns three items: [0] the new workspace, [1] the connection to read from, and [2] a
	 * connection created without formats. When applyFormats is false, [1] and [2] are the same
	 * object. On success the caller owns the workspace. The dataSourceType field is used here only
	 * for logging.
	 */
	public Object[] getNewWorkspaceDBConnection(
			Boolean applyFormats, String fullTableName, String stpFQID, Document parameters, Locale locale)
			throws MTException {
		Object[] values = new Object[3];
		WorkspaceServiceInterface workspace = null;

		if (workspaceFactory == null) {
			String message = ResultSetResource.getBundle().getString(
					locale, "Message.failedToInjectWorkspaceFactory.txt");

			MTException exception = new MTException(message);
			exception.log();
			throw exception;
		}

		AdminClientLogger.debug("Conncecting to '%s' ...", dataSourceType == null ? null : dataSourceType.getURI());

		try {
			workspace = workspaceFactory.newWorkspace();

			values[0] = workspace;
			// Stored process metadata is fetched by appending "/ClassifierMap" to the given id.
			StoredProcessInterface stp = (StoredProcessInterface)ServiceUtil.getMetadataServer().fetch(stpFQID + "/ClassifierMap");
			
			LanguageServiceInterface languageService = workspace
					.getLanguageService(null);
			SubmitType code = new SubmitType();
			// Each parameter element becomes a %let macro assignment ahead of the stored process code
			StringBuffer parameterString = new StringBuffer("%let _ADMIN_REPORT_TABLE_NAME=" + quoteMacroValue(String.valueOf(fullTableName)) +";");
			// Reads the children of the document's first child; non-element nodes such as
			// whitespace text are skipped below.
			NodeList parameterNodes = parameters.getFirstChild().getChildNodes();
			for (int i = 0; i < parameterNodes.getLength(); i++) {
				if(parameterNodes.item(i) instanceof Element ){
					String macroName = parameterNodes.item(i).getNodeName();
					// A name must start with a letter or underscore and continue with letters,
					// digits or underscores. A bad name throws here, which the catch below turns
					// into an MTException after destroying the workspace.
					if (macroName == null || !macroName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
						throw new IllegalArgumentException("Invalid macro variable name: " + macroName);
					}
					parameterString.append("%let " + macroName + "=" + quoteMacroValue(String.valueOf(parameterNodes.item(i).getTextContent())) +";");
				}
			}
			// The assignments are placed ahead of the stored process source, so its macro
			// variables are set before that code runs.
			code.setSourceLine(parameterString.toString() + stp.getSourceCode());
			languageService.submit(code);
			
			DataServiceInterface _dataService = workspace
					.getDataService(null);
			CreateDataConnection createDataConnection = new CreateDataConnection();
			// The first connection is created with no properties.
			DataConnectionServiceInterface dbConnectionWithoutApplyingFormat = _dataService
					.createDataConnection(createDataConnection);
			DataConnectionServiceInterface dataConnection = dbConnectionWithoutApplyingFormat;
			
			// A second connection is created only when formats are requested, after
			// applyFormats=true is added to the same request object.
			if (applyFormats) {
				setApplyFormats(applyFormats, createDataConnection);

				dataConnection = _dataService
						.createDataConnection(createDataConnection);
			}

			values[1] = dataConnection;
			values[2] = dbConnectionWithoutApplyingFormat;
		} catch (Exception e) {
			String message = ResultSetResource.getBundle().getString(
					locale, "Message.failedToConnectToDataSource.txt");

			MTException exception = new MTException(message, e);
			exception.log();

			if (workspace != null) {
				try {
					workspace.destroy();
				} catch (GeneralServiceExceptionHolder ex) {
				}

				workspace = null;
				values[0] = null;
			}

			throw exception;
		}
		
		AdminClientLogger.debug("Conncected to '%s' sucessfully.", dataSourceType == null ? null : dataSourceType.getURI());

		return values;
	}

	/**
	 * Wraps the value in %nrstr( ... ) and puts a % before each %, parenthesis, single quote and
	 * double quote. For example, a(b becomes %nrstr(a%(b).
	 */
	private static String quoteMacroValue(String value) {
		StringBuilder sb = new StringBuilder("%nrstr(");
		for (char c : value.toCharArray()) {
			if (c == '%' || c == '(' || c == ')' || c == '\'' || c == '"') {
				sb.append('%');
			}
			sb.append(c);
		}
		return sb.append(')').toString();
	}

	/**
	 * Returns a fresh deep copy on each call, or null if no data source was set.
	 */
	public DataSourceType getDataSourceTypeClone() {
		DataSourceType dst = cloneDataSourceType(dataSourceType);

		return dst;
	}

	/**
	 * Get the single instance of this class.
	 * 
	 * @return the shared instance
	 */
	public static ResultSetServiceConnection getInstance() {
		synchronized (mutex) {
			if (instance == null) {
				instance = new ResultSetServiceConnection();
			}
		}

		return instance;
	}
	
	public void closeAll(){
		// Delegates to the operator manager, which releases and disposes all live operators and
		// empties its cache.
		ResultSetOperatorManager.getInstance().closeAll();
	}

}
