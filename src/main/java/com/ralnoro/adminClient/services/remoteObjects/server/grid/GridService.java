/*
 * Backs the admin client's grid monitoring views. It reads a grid server component's host, port,
 * vendor, option, module and authentication domain from the metadata server and caches them by id
 * in serverMap. It then connects through Bridge using the user's stored identities for that
 * domain, and turns the connection's hosts, queues and jobs into XML tables or action lists.
 * getGridConnection reads serverMap, so getGridMonitorServerProperties or refreshGridServerInfo
 * must run first for the same id. Each data view runs list, getDataVector and writeXMLDoc in that
 * order, and they share the per-view instance fields, so each call replaces that view's previous
 * result.
 */
package com.ralnoro.adminClient.services.remoteObjects.server.grid;

import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.adminClient.services.remoteObjects.core.BaseDataTransferObject;
import com.ralnoro.grid.provider.AbstractJobSubmission;
import com.ralnoro.grid.provider.AuthenticationException;
import com.ralnoro.grid.provider.Connection;
import com.ralnoro.grid.provider.GridActionException;
import com.ralnoro.grid.provider.GridActionInfo;
import com.ralnoro.grid.provider.GridException;
import com.ralnoro.grid.provider.GridIOException;
import com.ralnoro.grid.provider.GridNumber;
import com.ralnoro.grid.provider.GridTimeAbsolute;
import com.ralnoro.grid.provider.Host;
import com.ralnoro.grid.provider.JobSubmission;
import com.ralnoro.grid.provider.Manager;
import com.ralnoro.grid.provider.Queue;
import com.ralnoro.grid.provider.UnknownException;
import com.ralnoro.grid.provider.impl.Bridge;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import java.io.StringWriter;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.security.auth.login.LoginException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GridService extends BaseDataTransferObject {
	/**
	 * Class identifier that getClassId puts into its metadata search to find grid server
	 * components.
	 */
	private String GRID_CLASSID = "C646B1C6-7994-4379-BC93-7DCB14C9799C";
	/**
	 * Set by connectTo3rdPartyGrid from Bridge.initialize and Bridge.connect, and reset to null
	 * when connecting throws GridException; callers later pass both ids back to reach the
	 * connection.
	 */
	private String refID = null;
	private String connID = null;
	/**
	 * View selectors that switch getDataVector, getGridActionInfoArray and performGridAction
	 * between hosts, queues and jobs; callers pass one of these as the int type argument.
	 */
	private static final int HOSTVIEW = 0;
	private static final int QUEUEVIEW = 1;
	private static final int JOBVIEW = 2;

	/**
	 * Last connection obtained by connectTo3rdPartyGrid; the data and action methods look up their
	 * own local Connection from Bridge instead.
	 */
	Connection connection = null;

	/**
	 * m_gridServerVo is set by getGridConnection and read by connectTo3rdPartyGrid when caching;
	 * m_gridConnectionVo holds the last successful connection result.
	 */
	GridConnectionVo m_gridConnectionVo = null;
	GridServerVo m_gridServerVo = null;

	/**
	 * Keys are component ids from getGridMonitorServerProperties and connection ids from
	 * connectTo3rdPartyGrid, both mapping to a GridServerVo.
	 */
	HashMap serverMap = new HashMap();

	/**
	 * Each element stored here by getDataVector is a HashMap of property name to string value, one
	 * per grid object, which writeXMLDoc reads back as a HashMap.
	 */
	private Vector<Vector<Object>> hostDataVector = new Vector<Vector<Object>>();
	private Vector<Vector<Object>> jobDataVector = new Vector<Vector<Object>>();
	private Vector<Vector<Object>> queueDataVector = new Vector<Vector<Object>>();

	/**
	 * Column name to type code (0 string, 1 long, 2 absolute time, 3 float, 4 time interval) for
	 * each view; null until getDataVector has run for that view.
	 */
	private HashMap<String, Integer> hostColumnTypeMap = null;
	private HashMap<String, Integer> jobColumnTypeMap = null;
	private HashMap<String, Integer> queueColumnTypeMap = null;

	int maxColumnIndex = 0;

	/**
	 * Manager matched by the last getGridActionInfoArray call, or null when nothing matched.
	 */
	private Manager selectedGridObject = null;

	/**
	 * Codes passed as the second GridServiceException argument so the client can tell failure
	 * kinds apart; performGridAction passes 0 instead.
	 */
	private int UNKNOWNHOST = 1;
	private int INVALIDVENDOR = 2;
	private int NOCLASSDEF = 3;
	private int LOGINERROR = 4;
	private int UNKNOWNREASON = 5;
	private int DISCONNECTERROR = 6;

	/**
	 * Do a lightweight metadata search to see if a ServerComponent with the
	 * grid classId and the given id exists.
	 * 
	 * @return true if a matching server component was found
	 */
	public boolean getClassId(String objectID) {
		// The class identifier is matched ignoring case (=:), as ServerService matches it.
		String select = "<XMLSELECT search=\"*[@ClassIdentifier=:'" + GRID_CLASSID + "']\"/>";
		int flags = 2184;
		String type = "ServerComponent";
		List<BrowseMetadataInterface> servers = ServiceUtil.doLightweightMetadataBrowse(select, null, flags, type);
		// Each found component is wrapped to get its FQID, which is compared to objectID ignoring
		// case; the first match returns true, and an empty result gives false.
		for (int i = 0; i < servers.size(); i++) {
			BrowseMetadataInterface bmiObj = servers.get(i);
			BaseDataTransferObject srv = new BaseDataTransferObject(bmiObj);
			String srvId = srv.getFQID();
			if (srvId.equalsIgnoreCase(objectID)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param _objectID the FQID of the metadata server component to
	 *            retrieve.
	 * @return the grid server properties, also cached under the given id
	 */
	public GridServerVo getGridMonitorServerProperties(String _objectID) {

		// These defaults stay in place when metadata lacks a value or the browse fails, so a
		// GridServerVo is always built and cached.
		String m_host = "";
		int m_port = 0;
		String m_provider = "";
		String m_option = "";
		String m_module = "";
		String m_authDomain = "";

		// the metadata id is the part before the first slash
		String objectID = null;
		// For an id such as "X/Y" the search uses "X"; with no slash, or a slash at position 0,
		// objectID stays null and the text null goes into the search.
		int slashIndex = _objectID.indexOf("/");
		if (slashIndex > 0) {
			objectID = _objectID.substring(0, slashIndex);
		}
		// Search criteria
		String select = "<XMLSELECT search=\"*[@id='" + objectID + "']\"/>";

		// Template naming what the browse returns: component vendor, source connections with host,
		// port and domain, and properties with name and default value.
		String template = "<Templates>\n" +
			" <ServerComponent Name=\"\" Vendor=\"\">\n" +
			"<SourceConnections/><Properties/>" +
			"</ServerComponent>" +
			"<Property PropertyName=\"\" DefaultValue=\"\"/>\n" +
			"<TCPIPConnection HostName=\"\" Port=\"\"><Domain/></TCPIPConnection>\n" +
			"<AuthenticationDomain Name=\"\"/>\n" +
			"</Templates>";

		// Filter for the server component on the metadata server
		Filter filter = new Filter();
		// The select string is registered under the omi key, and the flags, template and type
		// limit the browse to ServerComponent objects.
		filter.setExplicitSearchString("omi", select);
		filter.setOMRFlags(-2147473020);
		filter.setOMRTemplate(template);
		filter.setType("ServerComponent");

		List mainList = null;

		try {
			OMIServer server = ServiceUtil.getMetadataServer();

			mainList = server.browseSearch(filter);

			// get properties from ServerComponent level
			Iterator it = mainList.iterator();
			// If several components match, each one overwrites the collected values, so the last
			// one wins.
			while (it.hasNext()) {
				BrowseMetadataInterface bmi = (BrowseMetadataInterface) it.next();
				m_provider = bmi.get("Vendor").toString();

				ArrayList sourceConnection = new ArrayList();
				sourceConnection = (ArrayList) bmi.get("SourceConnections");

				if (sourceConnection != null) {
					// With several source connections the host, port and domain of the last one
					// remain.
					for (int i = 0; i < sourceConnection.size(); i++) {
						BrowseMetadataInterface bmiC = (BrowseMetadataInterface) sourceConnection.get(i);
						m_host = bmiC.get("HostName").toString();

						// A non-numeric port makes Integer.parseInt throw NumberFormatException,
						// which neither catch clause handles.
						m_port = Integer.parseInt(bmiC.get("Port").toString());

						ArrayList domain = new ArrayList();
						domain = (ArrayList) bmiC.get("Domain");

						if (domain != null) {
							// Only the first domain entry is read.
							BrowseMetadataInterface bmiD = (BrowseMetadataInterface) domain.get(0);

							if (bmiD.get("Name") != null) {
								m_authDomain = bmiD.get("Name").toString();
							}
						}
					}
				}

				// get properties from Property Name and Value
				ArrayList properties = new ArrayList();
				properties = (ArrayList) bmi.get("Properties");

				if (properties != null) {
					for (int i = 0; i < properties.size(); i++) {
						BrowseMetadataInterface bmiP = (BrowseMetadataInterface) properties.get(i);

						// Property names are compared ignoring case; Option fills m_option,
						// ModuleName fills m_module, and any other property is skipped.
						if (bmiP.get("PropertyName") != null && bmiP.get("PropertyName").toString().equalsIgnoreCase("Option")) {
							m_option = bmiP.get("DefaultValue").toString();
						}
						else if (bmiP.get("PropertyName") != null && bmiP.get("PropertyName").toString().equalsIgnoreCase("ModuleName")) {
							m_module = bmiP.get("DefaultValue").toString();
						}
					}
				}
			}
		}
		catch (ServiceException e) {
			// Metadata errors are only printed; the method continues and returns a vo built from
			// the defaults.
			e.printStackTrace();
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}

		GridServerVo g = new GridServerVo(m_host, m_port, m_provider, m_authDomain, m_option, m_module);
		// Cached under the full id, slash part included, which is the key getGridServerInfo and
		// getGridConnection look up.
		serverMap.put(_objectID, g);
		return g;
	}

	/**
	 * Returns null for an id not yet cached by getGridMonitorServerProperties or
	 * connectTo3rdPartyGrid.
	 */
	public GridServerVo getGridServerInfo(String objectId) {
		return (GridServerVo) serverMap.get(objectId);
	}

	public GridServerVo refreshGridServerInfo(String objectId) {
		// Dropping the entry first means a fresh metadata read; the put then stores the same vo
		// that getGridMonitorServerProperties has already cached.
		serverMap.remove(objectId);
		GridServerVo g = getGridMonitorServerProperties(objectId);
		serverMap.put(objectId, g);
		return g;
	}

	/**
	 * Return a GridConnection VO
	 * 
	 * @param objectID the id of the cached grid server component to
	 *            connect to.
	 * @return the connection vo, or null if no connection could be made
	 */
	public GridConnectionVo getGridConnection(String objectID) {
		UserIdentityInterface m_userIdentity = null;
		List<UserIdentityInterface> identityList = null;
		String m_strUser = "";
		String m_strPass = "";
		UserContextInterface m_user = null;
		// The server info must already be cached for objectID; an uncached id yields null here and
		// getAuthDomain then throws NullPointerException.
		m_gridServerVo = getGridServerInfo(objectID);
		String m_authDomain = m_gridServerVo.getAuthDomain();
		GridConnectionVo vo = null;
		try {
			m_user = ServiceUtil.getUserContext();

			// Ensure there's a domain to search for our identities, if no domain
			// name specified use the defaults auth domain
			if (m_authDomain.isEmpty() || m_authDomain.equalsIgnoreCase("none")) {
				m_authDomain = "DefaultAuth";
			}

			// Get list of user identities with credentials from the auth domain specified
			identityList = m_user.getIdentitiesByDomain(m_authDomain, true, null);

			//Loop through all the instances of this type of identity
			Iterator<UserIdentityInterface> iterator = identityList.iterator();

			// Identities are tried in list order and the first connection without an error is
			// returned; a null vo, meaning Bridge returned no connection, also ends the loop and
			// returns null. A login failure comes back as a vo with only an error set, and that
			// identity is removed from the user context before the next one is tried. Other
			// connect failures throw GridServiceException and leave this method.
			while (iterator.hasNext()) {
				m_userIdentity = iterator.next();

				if (m_userIdentity != null) {
					m_strUser = (String) m_userIdentity.getPrincipal();
					m_strPass = (String) m_userIdentity.getCredential();

					//Make the JSL connecTo Call here.
					vo = connectTo3rdPartyGrid(m_gridServerVo, m_strUser, m_strPass, m_authDomain);

					if (vo == null || vo.getError() == null) {
						return vo;
					}
					else {
						m_user.removeIdentity(m_userIdentity);
					}
				}

			}
			//If we get here then we have a null ID, bogus passwd or connection was refused.
			GridServiceException.throwMissingCredentialsException(m_authDomain, m_strUser, m_strPass, vo != null ? vo.getError() : null);
		}
		catch (RemoteException e) {
			// Remote and service errors are printed and the method returns null.
			e.printStackTrace();
		}
		catch (ServiceException e) {
			e.printStackTrace();
		}
		return null;
	}

	public GridConnectionVo connectTo3rdPartyGrid(GridServerVo gridServerVo, String user, String password, String authDomain) {
		try {
			//Use the specified Module and provider name to initialize the JSL API.
			String module = gridServerVo.getModule();
			String provider = gridServerVo.getProvider();
			// Bridge is initialized with the component's module and provider names; the returned
			// refID is required by every later Bridge call for this connection.
			refID = Bridge.initialize(module, provider);

			String host = gridServerVo.getHost();
			int port = gridServerVo.getPort();
			String options = gridServerVo.getOption();

			// decode password
			String newPassword = SasPasswordString.decode(password);

			// make connection 
			connID = Bridge.connect(refID, host, port, user, newPassword, 10000, options, true);
			// Bridge identifies a connection by the pair refID and connID, so both go into the
			// returned vo for later calls.
			connection = Bridge.getConnection(refID, connID);
			if (connection == null)
			  return null;
			else {
				m_gridConnectionVo = new GridConnectionVo(refID, connID, user, authDomain, null);
				// Caches the m_gridServerVo field, which getGridConnection sets, under the new
				// connection id rather than the gridServerVo parameter; the two are the same
				// object when called from getGridConnection.
				serverMap.put(connID, m_gridServerVo);
				return m_gridConnectionVo;
			}
		}
		catch (GridException e) {
			// The ids are cleared so a failed attempt keeps none from an earlier connection.
			connID = null;
			refID = null;
			String prefix1 = "A connection was not able to be made due to one or more of the following reasons:";
			String prefix2 = "Invalid host name or host not found;";
			String prefix3 = "Invalid port value;";
			String prefix4 = "-Invalid user credentials;";
			String prefix5 = "The exception message returned was";
			String noclasserror = "Unable to display grid information. Please verify all grid middleware provider components have been installed.";
			String nohosterror = "is an invalid host name";
			String novendorerror = "The third party vendor that you specified in the Grid Monitoring Server definition is not valid.  Please reconfigure, and try again.";
			// Shared multi-line preamble listing likely causes, placed before each specific error
			// text.
			String prefix = prefix1 + "\n" + prefix2 + "\n" + prefix3 + "\n" + prefix4 + "\n" + prefix5 + "\n";

			// The checks run in order and the first match decides: unknown host, missing class, a
			// message mentioning GridConnectionFactory (vendor), then login failure; anything else
			// becomes UNKNOWNREASON with the raw message.
			Throwable t = e.getCause();
			String errorMessage = e.getLocalizedMessage();
			if (t instanceof UnknownHostException) {
				String error = prefix + "\n" + nohosterror;
				throw new GridServiceException(error, UNKNOWNHOST);

			}

			if (t instanceof NoClassDefFoundError) {
				String error = prefix + "\n" + noclasserror;
				throw new GridServiceException(error, NOCLASSDEF);

			}

			if (errorMessage != null && errorMessage.lastIndexOf("GridConnectionFactory") != -1) {
				String error = prefix + "\n" + novendorerror;
				throw new GridServiceException(error, INVALIDVENDOR);
			}

			// A login failure returns a vo with only the error set, which tells getGridConnection
			// to drop the identity and try the next.
			if (t instanceof LoginException) {
				String error = prefix + "\n" + errorMessage;
				// Login failures are reported through the vo instead of an exception
				return new GridConnectionVo(null, null, null, null, error);
			}

			throw new GridServiceException(errorMessage, UNKNOWNREASON);

		}
		catch (SasPasswordEncodingException e) {
			throw new GridServiceException(e.getLocalizedMessage(), LOGINERROR);
		}
	}

	public boolean removeCurrentUser(String authDomain, String userID) {
		UserIdentityInterface m_userIdentity = null;
		List<UserIdentityInterface> identityList = null;

		UserContextInterface m_user = null;
		try {
			m_user = ServiceUtil.getUserContext();

			// Ensure there's a domain to search for our identities, if no domain
			// name specified use the defaults auth domain
			if (authDomain.isEmpty() || authDomain.equalsIgnoreCase("none")) {
				authDomain = "DefaultAuth";
			}

			// Get list of user identities with credentials from the auth domain specified
			identityList = m_user.getIdentitiesByDomain(authDomain, true, null);

			//Loop through all the instances of this type of identity
			Iterator<UserIdentityInterface> iterator = identityList.iterator();

			// Removes only the first identity whose principal matches userID ignoring case and
			// returns true; no match or a remote or service error gives false.
			while (iterator.hasNext()) {
				m_userIdentity = iterator.next();

				if (m_userIdentity != null) {
					String m_strUser = (String) m_userIdentity.getPrincipal();
					if (m_strUser.equalsIgnoreCase(userID)) {
						m_user.removeIdentity(m_userIdentity);
						return true;
					}
				}

			}
		}
		catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
		catch (ServiceException e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	public void closeGridConnection(String refID, String connID) {
		try {
			// A GridServiceException from Bridge.close is thrown again with the same message but
			// the DISCONNECTERROR code.
			Bridge.close(refID, connID);
		}
		catch (GridServiceException e) {
			throw new GridServiceException(e.getLocalizedMessage(), DISCONNECTERROR);
		}
	}

	public GridConnectionVo changeUserID(String refID, String connID, String objectID, String userID) {
		GridConnectionVo newVo = null;

		// Needs the server info cached for objectID. Removing userID's identity first makes
		// getGridConnection pick a different one, and the old connection is closed only if that
		// removal succeeded; otherwise null is returned and the connection stays open.
		GridServerVo gridServerVo = getGridServerInfo(objectID);
		String m_authDomain = gridServerVo.getAuthDomain();
		if (removeCurrentUser(m_authDomain, userID)) {

			closeGridConnection(refID, connID);
			newVo = getGridConnection(objectID);
		}
		return newVo;
	}

	public GridConnectionVo refreshGridObject(String refID, String connID, String objectID) {
		GridConnectionVo newVo = null;

		// Closes the current connection and opens a new one from the cached server info; the
		// returned vo carries the new ids.
		closeGridConnection(refID, connID);
		newVo = getGridConnection(objectID);

		return newVo;
	}

	public String convertDateToLongString(java.util.Date dateToConvert) {
		// The cast throws ClassCastException for a Date that is not a GridTimeAbsolute, and a null
		// argument throws NullPointerException.
		GridTimeAbsolute t = ((GridTimeAbsolute) dateToConvert);
		long timeInMillis = 0;
		// A time of 0 is treated as unset and replaced by the current time; otherwise the
		// milliseconds pass through, so getTime() of 1000 gives "1000".
		if (t.getTime() == 0) {
			// no time set, use the current time instead
			Calendar now = Calendar.getInstance();
			timeInMillis = now.getTimeInMillis();
		}
		else {
			timeInMillis = t.getTime();
		}

		Long lObj = new Long(timeInMillis);
		return lObj.toString();
	}

	public String getGridJobs(String refId, String connId, String localeLanguage, String localeRegion) throws Exception {
		Locale locale = new Locale(localeLanguage, localeRegion);
		Connection connection = Bridge.getConnection(refId, connId);

		Vector<Vector<Object>> jobData = null;
		String result = "";

		// getJobList returns null for an unknown connection, and that case and an empty list both
		// leave result as the empty string.
		ArrayList list = getJobList(connection);
		if (list != null && list.size() != 0) {
			// Column labels come from the first job, then getDataVector fills jobDataVector and
			// jobColumnTypeMap, which the next two lines read.
			ArrayList columns = getDefaultColumnList(list, locale);
			getDataVector(list, JOBVIEW, locale);
			jobData = getJobDataArray();
			result = writeXMLDoc("JOB Information", jobData, columns, jobColumnTypeMap);
		}
		return result;
	}

	public String getGridHosts(String refId, String connId, String localeLanguage, String localeRegion) throws Exception {
		Locale locale = new Locale(localeLanguage, localeRegion);
		Connection connection = Bridge.getConnection(refId, connId);

		Vector<Vector<Object>> hostData = new Vector<Vector<Object>>();
		String result = "";

		// Same flow as getGridJobs, using the host fields filled by getDataVector.
		ArrayList list = getHostList(connection);
		if (list != null && list.size() != 0) {
			ArrayList defaultColumns = getDefaultColumnList(list, locale);
			getDataVector(list, HOSTVIEW, locale);
			hostData = getHostDataArray();
			result = writeXMLDoc("HOST Information", hostData, defaultColumns, hostColumnTypeMap);
		}

		return result;
	}

	public String getGridQueue(String refId, String connId, String localeLanguage, String localeRegion) throws Exception {
		Locale locale = new Locale(localeLanguage, localeRegion);
		Connection connection = Bridge.getConnection(refId, connId);

		Vector<Vector<Object>> queueData = new Vector<Vector<Object>>();
		String result = "";

		// Same flow as getGridJobs, using the queue fields filled by getDataVector.
		ArrayList list = getQueueList(connection);

		if (list != null && list.size() != 0) {
			ArrayList columns = getDefaultColumnList(list, locale);
			getDataVector(list, QUEUEVIEW, locale);
			queueData = getQueueDataArray();
			result = writeXMLDoc("QUEUE Information", queueData, columns, queueColumnTypeMap);
		}

		return result;
	}

	/**
	 * Builds its XML by hand rather than through writeXMLDoc, and returns null instead of an empty
	 * string when there are no jobs or the connection is unknown.
	 */
	public String getGridJobSubmitTimes(String refId, String connId, String localeLanguage, String localeRegion) {
		Locale locale = new Locale(localeLanguage, localeRegion);
		Connection connection = Bridge.getConnection(refId, connId);

		ArrayList jobList = getJobList(connection);
		AbstractJobSubmission job;
		String xmlString;
		String jobName;
		String jobHost;
		String jobStatus;
		Date submitTime;
		Date endTime;
		Date startTime;

		String submitTimeD;
		String endTimeD;
		String startTimeD;

		if (jobList != null && jobList.size() != 0) {
			StringBuffer xmlbuffer = new StringBuffer();
			xmlbuffer.append("<SubmitTimeData>\n");

			for (int i = 0; i < jobList.size(); i++) {
				job = (AbstractJobSubmission) jobList.get(i);

				jobName = job.getUniqueJobName();
				jobStatus = job.getStatus().toString();

				// When the execution host cannot be read it becomes null, so the concatenation
				// below writes the text null into that attribute.
				try {
					jobHost = job.getExecutionHost();
				}
				catch (AuthenticationException e) {
					jobHost = null;
				}
				catch (GridIOException e) {
					jobHost = null;
				}
				catch (UnknownException e) {
					jobHost = null;
				}

				submitTime = job.getSubmitTime(locale);
				endTime = job.getEndTime(locale);
				startTime = job.getStartTime(locale);

				// Times are written as millisecond strings; an unset time of 0 becomes the current
				// time.
				submitTimeD = convertDateToLongString(submitTime);
				endTimeD = convertDateToLongString(endTime);
				startTimeD = convertDateToLongString(startTime);

				// The row index is the job's position in jobList, starting at 0.
				xmlbuffer.append("<Row index=\"" + i + "\">\n");
				xmlbuffer.append("<Column name=\"Job Name\" value=\"" + escapeXml(jobName) + "\" />\n");
				xmlbuffer.append("<Column name=\"Job Host\" value=\"" + escapeXml(jobHost) + "\" />\n");
				xmlbuffer.append("<Column name=\"Job Status\" value=\"" + escapeXml(jobStatus) + "\" />\n");
				xmlbuffer.append("<Column name=\"Submit Time\" value=\"" + submitTimeD + "\" />\n");
				xmlbuffer.append("<Column name=\"Start Time\" value=\"" + startTimeD + "\" />\n");
				xmlbuffer.append("<Column name=\"End Time\" value=\"" + endTimeD + "\" />\n");
				xmlbuffer.append("</Row>\n");
			}

			xmlbuffer.append("</SubmitTimeData>\n");
			xmlString = xmlbuffer.toString();
		}
		else {
			xmlString = null;
		}
		return xmlString;
	}

	// Escapes text for use in an XML attribute value; null stays null
	private static String escapeXml(String text) {
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped again; "a<b" becomes "a&lt;b". Only double quotes are escaped because the
		// attributes here are double-quoted.
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	////////////////////////////////////////////////////////////////////////
	//	
	//	OBTAIN ARRAY OF OBJECTS 
	//
	////////////////////////////////////////////////////////////////////////

	public ArrayList getHostList(Connection connection) {
		ArrayList hostList = null;
		if (connection != null) {
			// The context class loader is set to this class's loader for the provider call and
			// then restored. A null connection gives null, and no hosts give an empty list.
			ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
			Host[] hosts = connection.getHosts();
			if (hosts == null || hosts.length == 0) {
				hostList = new ArrayList();
			}
			else {
				hostList = new ArrayList(Arrays.asList(hosts));
			}
			Thread.currentThread().setContextClassLoader(oldLoader);
		}
		return hostList;
	}

	public ArrayList getJobList(Connection connection) {
		ArrayList jobList = null;
		if (connection != null) {
			// Same class loader switch and null or empty handling as getHostList.
			ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
			JobSubmission[] jobs = connection.getSubmittedJobs();
			if (jobs == null || jobs.length == 0) {
				jobList = new ArrayList();
			}
			else {
				jobList = new ArrayList(Arrays.asList(jobs));
			}
			Thread.currentThread().setContextClassLoader(oldLoader);
		}
		return jobList;
	}

	public ArrayList getQueueList(Connection connection) {
		ArrayList queueList = null;
		if (connection != null) {
			// Same class loader switch and null or empty handling as getHostList.
			ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
			Queue[] queues = connection.getQueues();
			if (queues == null || queues.length == 0) {
				queueList = new ArrayList();
			}
			else {
				queueList = new ArrayList(Arrays.asList(queues));
			}
			Thread.currentThread().setContextClassLoader(oldLoader);
		}
		return queueList;
	}

	//	OBTAIN DEFAULT COLUMN INFORMATION 

	public ArrayList getDefaultColumnList(ArrayList listOfObjects, Locale locale) {
		// Labels come from the first object only, so the list must be non-empty; every caller
		// checks its size first.
		Manager aMgr = (Manager) listOfObjects.get(0);
		String[] defaultColumn = aMgr.getDefaultColumnLabels(locale);
		ArrayList list = new ArrayList();

		for (int i = 0; i < defaultColumn.length; i++) {
			list.add(defaultColumn[i].toString());
		}

		return list;
	}

	////////////////////////////////////////////////////////////////////////
	//	
	// GET HOST, QUEUE, JOB LIST AND PUT IN MAPS AND RETURN THOSE MAPS 
	//
	////////////////////////////////////////////////////////////////////////	

	public void getDataVector(ArrayList<Object> list, int viewName, Locale locale) {
		// Each Manager's properties for the locale become one HashMap row of name to string. The
		// column type map is shared by all rows, so when rows disagree the last row's value type
		// wins for that column.
		int row = list.size();
		Vector outterV = new Vector();
		HashMap<String, Integer> columnTypeMap = new HashMap<String, Integer>();

		for (int i = 0; i < row; i++) {
			HashMap<String, Object> info = new HashMap<String, Object>();

			Manager m = (Manager) list.get(i);
			Map<String, Object> properties = m.getProperties(locale);

			Iterator<?> iter = properties.entrySet().iterator();

			@SuppressWarnings("unused")
			int t = 0;
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				Object value = entry.getValue();
				// Class.toString gives "class " plus the full name, which the contains checks
				// below match on; a null property value makes getValue().getClass() throw
				// NullPointerException.
				String className = entry.getValue().getClass().toString();
				boolean dateValue = false;

				// column types: 0 string, 1 long, 2 absolute time, 3 float, 4 time interval
				if (className == null) {
					columnTypeMap.put(key, 0);
				}
				else if (className.contains("com.ralnoro.grid.provider.GridNumber")) {
					// GridNumber values are typed 1 when isLong is true and 3 otherwise; their
					// text comes from toString.
					GridNumber number = (GridNumber) value;
					if (number.isLong())
						columnTypeMap.put(key, 1);
					else
						columnTypeMap.put(key, 3);
				}
				else if (className.contains("com.ralnoro.grid.provider.GridTimeAbsolute")) {
					columnTypeMap.put(key, 2);
					Date v = (Date) value;
					// Absolute times are stored as millisecond strings, so an unset time of 0
					// shows as the current time; dateValue keeps them from being overwritten by
					// toString below.
					String newValue = convertDateToLongString(v);
					info.put(key, newValue);
					dateValue = true;
				}
				else if (className.contains("com.ralnoro.grid.provider.GridTimeInterval")) {
					columnTypeMap.put(key, 4);
				}
				else
					columnTypeMap.put(key, 0);

				if (!dateValue)
					info.put(key, value.toString());

				t++;
			}

			outterV.add(info);
		}

		// The results replace the fields for the chosen view; any other viewName value leaves all
		// fields unchanged.
		switch (viewName) {
			case HOSTVIEW:
				hostDataVector = outterV;
				hostColumnTypeMap = columnTypeMap;
				break;
			case QUEUEVIEW:
				queueDataVector = outterV;
				queueColumnTypeMap = columnTypeMap;
				break;
			case JOBVIEW:
				jobDataVector = outterV;
				jobColumnTypeMap = columnTypeMap;
				break;
		}
	}

	/**
	 * Returns the field's Vector itself, which the next getDataVector call for that view replaces.
	 */
	public Vector<Vector<Object>> getHostDataArray() {
		return hostDataVector;
	}

	public Vector<Vector<Object>> getJobDataArray() {
		return jobDataVector;
	}

	public Vector<Vector<Object>> getQueueDataArray() {
		return queueDataVector;
	}

	// WRITE THE XMLDOC HERE
	public String writeXMLDoc(String header, Vector dataVector, ArrayList columnNames, HashMap typeMap) {
		// Output is a TableData root named by header, one indexed Row per map with Column elements
		// giving name, value and type, then one DefaultColumn per label after all rows. Null or
		// empty data gives the empty string.
		String xml = "";

		String root = "TableData";
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

		if (dataVector == null || dataVector.size() == 0) {
			return "";
		}

		try {
			// Builds a new document
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.newDocument();

			// making a root node and inserting into the document builer
			Element rootElement = document.createElement(root);
			rootElement.setAttribute("Name", header);
			document.appendChild(rootElement);

			// Now make the childnodes
			for (int row = 0; row < dataVector.size(); row++) {
				String data = "Row";
				Element rowElement = document.createElement(data);
				rowElement.setAttribute("index", Integer.toString(row));
				// append the data into the root element
				rootElement.appendChild(rowElement);

				// now add in the column lists
				HashMap dataMap = (HashMap) dataVector.get(row);
				//Get a set of the entries  
				Set columnKeys = dataMap.keySet();

				// Generate the column for the element  
				Iterator iterator = columnKeys.iterator();

				while (iterator.hasNext()) {
					String data1 = "Column";
					String columnKey = (String) iterator.next();
					Object value = dataMap.get(columnKey);
					// append the associated value into the document
					String type = typeMap.get(columnKey).toString();

					// An absolute time with no value is written as "0", and time intervals (type
					// 4) are always written as "0".
					if (value == null && Integer.parseInt(type) == 2) {
						value = "0";
					}

					if (Integer.parseInt(type) == 4) {
						value = "0";
					}

					Element columnElement = document.createElement(data1);
					columnElement.setAttribute("name", columnKey);
					columnElement.setAttribute("value", value.toString());
					columnElement.setAttribute("type", type);
					// Inserting before null appends, so columns follow HashMap iteration order
					// rather than the default column order.
					rowElement.insertBefore(columnElement, null);
				}
			}

			// Add the default column names
			for (Object o : columnNames) {
				String name = o.toString();
				Element defaultColumn = document.createElement("DefaultColumn");
				defaultColumn.setAttribute("name", name);
				rootElement.appendChild(defaultColumn);
			}

			TransformerFactory transfac = TransformerFactory.newInstance();
			Transformer trans = transfac.newTransformer();
			// Output has no XML declaration and is indented.
			trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			trans.setOutputProperty(OutputKeys.INDENT, "yes");

			StringWriter sw = new StringWriter();

			StreamResult result = new StreamResult(sw);
			DOMSource source = new DOMSource(document);
			trans.transform(source, result);

			xml = sw.toString();
		}
		catch (ParserConfigurationException e) {
			// Parser and transformer failures are printed and the empty string is returned.
			e.printStackTrace();
		}
		catch (TransformerConfigurationException e) {
			e.printStackTrace();
		}
		catch (TransformerException e) {
			e.printStackTrace();
		}
		return xml;
	}

	/**
	 * Returns the Action information for the selected item.
	 * The item's id is unique for the type of item it is displaying. ie
	 * Host, Queue, Job
	 * @param name the name of the column that contains a value that uniquely 
	 *  identifies this object in the view. ie Job Name will be unique for
	 *  Jobs. Host Name for Hosts.
	 * @param value the value for object in the column name
	 * 
	 */
	public Object[] getGridActionInfoArray(String name, String value, int type, String refId, String connId) {
		ArrayList gridActionInfolist = null;
		ArrayList list = new ArrayList();
		// A type other than the three view constants leaves list empty, so nothing matches and
		// null is returned.
		Connection connection = Bridge.getConnection(refId, connId);
		switch (type) {
			case HOSTVIEW:
				list = getHostList(connection);
				break;
			case QUEUEVIEW:
				list = getQueueList(connection);
				break;
			case JOBVIEW:
				list = getJobList(connection);
				break;
		}

		// The match is kept in selectedGridObject as well as used below.
		selectedGridObject = getActionObject(list, name, value);
		if (selectedGridObject == null) {
			return null;
		}

		// Actions use the server's default locale, not a client locale.
		GridActionInfo actionInfoArray[] = selectedGridObject.getActions(Locale.getDefault());
		if (actionInfoArray == null) {
			// With no actions the result is a single string "0" instead of GridActionInfoVo
			// objects, so callers must check the element type.
			gridActionInfolist = new ArrayList();
			gridActionInfolist.add("0");
		}
		else {
			// copy the actions into value objects for the client
			gridActionInfolist = new ArrayList();
			for (GridActionInfo v : actionInfoArray) {
				GridActionInfoVo vo = new GridActionInfoVo(v.getName(), v.getToolTip(), v.getActionID());
				gridActionInfolist.add(vo);
			}
		}
		return gridActionInfolist.toArray();
	}

	/**
	 * @param list -- the list of Manager objects for the current type (Host,Queue ,job)
	 * @param columnName -- column name that will have a string that is compared to
	 * 				  param columnValue.
	 * @param columnValue -- the value to compare to the value in column name.  This value is
	 * 				   obtained from the current selection in the TreeTable.
	 * @return Manager object in the list that matches the view.get(name) value.
	 * 		   null if none match.
	 */
	public Manager getActionObject(ArrayList list, String columnName, String columnValue) {
		Manager m = null;
		// Returns the first Manager whose property named columnName, ignoring case, has a string
		// value equal to columnValue ignoring case; with columnName "Job Name" each job's Job Name
		// property is compared. Properties are read in the default locale.
		for (Object o : list) {
			m = (Manager) o;
			Map<String, Object> p = m.getProperties(Locale.getDefault());
			Iterator i = p.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				String key = (String) entry.getKey();
				String value = entry.getValue().toString();
				if (key.equalsIgnoreCase(columnName)) {
					if (value.equalsIgnoreCase(columnValue)) {
						return m;
					}
				}
			}
		}
		return null;
	}

	public GridActionInfoVo performGridAction(String name, String value, int type, GridActionInfoVo v, String refId, String connId) {
		//Make the JSL call to perform the action here and return the given vo.
		GridActionInfoVo vo = v;

		// The action is rebuilt from the vo's name, tooltip and id, and the target object is
		// looked up again from the live connection.
		GridActionInfo action = new GridActionInfo(v.getName(), v.getToolTip(), v.getActionID());
		ArrayList list = null;
		Connection connection = Bridge.getConnection(refId, connId);
		switch (type) {
			case HOSTVIEW:
				list = getHostList(connection);
				break;
			case QUEUEVIEW:
				list = getQueueList(connection);
				break;
			case JOBVIEW:
				list = getJobList(connection);
				break;
		}
		Manager object = getActionObject(list, name, value);
		if (object == null) {
			return null;
		}
		try {
			// On success the same vo passed in is returned; a GridActionException becomes a
			// GridServiceException with code 0, and no matching object gives null.
			object.performAction(action);
			return vo;
		}
		catch (GridActionException e) {
			String error = e.getLocalizedMessage();
			throw new GridServiceException(error, 0);
		}
	}

}
