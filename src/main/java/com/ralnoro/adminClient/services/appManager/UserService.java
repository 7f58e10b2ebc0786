/*
 * Serves admin client calls made through Flex remoting: it reads the caller's user context from
 * the HTTP session, checks administrator rights through group membership or the principal's user
 * class, and builds a flat string table of logged-on users. getUsers fetches summary data as the
 * super user, splits it into runtime and system users with the inherited isSystemUser, saves the
 * runtime map in the session and encodes each row with ||| separators. The injected users and
 * session service must be set before getUsers runs. Each client locale string is parsed once and
 * then served from a cache.
 */
package com.ralnoro.adminClient.services.appManager;

import com.ralnoro.framework.commons.resolvers.PreferenceResolverInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.security.login.OMIServerPrincipal;
import com.ralnoro.services.session.SummaryDataInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.SASDateTimeFormat;
import com.ralnoro.text.SASFormat;
import com.ralnoro.util.xmlpersist.XmlUtil;

import flex.messaging.FlexContext;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class UserService extends AbstractRuntimeUsersAction {

    private Logger logger = Logger.getLogger(UserService.class);

    private static final String RB_KEY = "Users.";
    /**
     * Cache of parsed locales keyed by the client's locale string; created on first use and never
     * cleared.
     */
    private Map<String, Locale> localeMap;
    private PreferenceResolverInterface preferences;
    private static final String ADMINISTRATORS = "SASAdministrators"; // the administrative group


    public void setPreferences(PreferenceResolverInterface preferences) {
   	 this.preferences = preferences;
    }


    /**
     * Tries the framework attribute first and falls back to the remote one; returns null when
     * there is no current Flex request or neither attribute is set.
     */
    public UserContextInterface getUserContext() {
		UserContextInterface userContext = null;
		HttpServletRequest request = null;

		request = FlexContext.getHttpRequest();

		if ((request != null) && (request.getSession() !=null)){
			HttpSession session = request.getSession();
			if (null == session) {
				return null;
			}			
			userContext = (UserContextInterface) session.getAttribute("sas.framework.UserContext");
			if (null == userContext)
				userContext = (UserContextInterface) session.getAttribute("sasRemote.UserContext_s");
			if (userContext != null)
				return userContext;
		}
		return null;
    }

    public boolean isSASAdmin() {
   	 boolean hasAdministrators = false;
   	 UserContextInterface userContext = null;

   	 try {
   		 userContext = getUserContext();
   		 if (null == userContext) {
   			 return hasAdministrators; // take early exit
   		 }

   		 // A user with no groups, no context, or a remote or service failure counts as not an
   		 // administrator.
   		 List<String> groups = userContext.getGroups();
   		 if (null == groups) {
   			 return hasAdministrators;
   		 }

   		 // Loop through groups contained in the usercontext and check against the administrators group.
   		 for (String name : groups) {
   			 // The match is exact and case sensitive.
   			 if (ADMINISTRATORS.equals(name)) {
   				 hasAdministrators = true;
   				 break;
   			 }
   		 }
   	 } catch (RemoteException e) {
   		 hasAdministrators = false;
   	 } catch (ServiceException e) {
   		 hasAdministrators = false;
   	 }

   	 return hasAdministrators;
    }


    public boolean isDavAdmin() {
   	 UserContextInterface userContext = null;
   	 try {
   		 userContext = getUserContext();
   		 if (userContext == null || userContext.getPrincipals() == null)
   			 return false;

   		 // Only OMIServerPrincipal entries are examined, and the first one whose user class lists
   		 // Unrestricted or Trusted, in any letter case, grants access.
   		 Iterator iterator = userContext.getPrincipals().iterator();

   		 for (;iterator.hasNext();) {
   			 Object obj = iterator.next();
   			 if (obj instanceof OMIServerPrincipal) {
   				 OMIServerPrincipal omiPrincipal = (OMIServerPrincipal) obj;

   				 // Need to loop because the user class may hold more than one keyword (separated by comma)
   				 String[] keywords = omiPrincipal.getUserClass().split(",");
   				 for (int idx = 0; idx < keywords.length; idx++) {
   					 // For example, a user class of "Other, Trusted" splits into "Other" and "
   					 // Trusted", and trimming lets the second one match.
   					 String perm = keywords[idx].trim();
   					 if (perm.equalsIgnoreCase("Unrestricted") || perm.equalsIgnoreCase("Trusted")) {
   						 return true;
   					 }
   				 }
   			 }

   		 }
   	 } catch (RemoteException e) {
   		 return false;
   	 }
   	 return false;
    }

    @SuppressWarnings("unchecked")
	private void getUserTable(HttpServletRequest request, Locale loc, ArrayList<String> userList) {
   	 try {
   		 List users = sessionService.getSummaryData(superUser);
   		 Map runtimeUsers = new TreeMap();
   		 Map systemUsers = new TreeMap();
   		 int n = 0;

   		 for (Iterator iter = users.iterator(); iter.hasNext(); ) {
   			 SummaryDataInterface sd = (SummaryDataInterface)iter.next();
   			 String userid = sd.getUniqueId();
   			 String sessionId = sd.getSessionContextUniqueId();

   			 // The running counter n keeps keys unique when one username appears in several
   			 // entries, e.g. admin-0 and admin-3 both survive, while the TreeMap orders rows by
   			 // the key string.
   			 String key = sd.getUsername() + "-" + n;
   			 // The entry's session context id is passed as the entity key, so the system-user flag
   			 // is read from that entry's own session.
   			 if (isSystemUser(userid, sessionId)) { // add to System Users
   				 systemUsers.put(sd.getUsername() + "-" + n, sd);
   			 } else { // add to regular Runtime Users
   				 runtimeUsers.put(sd.getUsername() + "-" + n, sd);
   			 }

   			 n++;
   		 }

   		 HttpSession session = request.getSession();
   		 session.setAttribute(AdminKeys.USER_LIST, runtimeUsers); // save a copy of the runtime users

   		 String context = request.getContextPath();

   		 // Pass the runtime users to the table builder
   		 makeTable(userList, runtimeUsers, loc, context);
   		 // add the marker that separates the runtime users from the system users
   		 userList.add("|||");

   		 // now build the table for system users
   		 makeTable(userList, systemUsers, loc, context);

   	 } catch (RemoteException re) {
   		 // The failure is logged and rethrown unchecked, so getUsers never returns a partly built
   		 // list.
   		 logger.debug("Cannot build user table due to: " + re.getMessage());
   		 throw new RuntimeException("Unable to build user table: " + re.getMessage(), re);
   	 }
    }

    private String convertToTimeDate(Date dateToConvert) {
   	 SASFormat f = SASFormat.getInstance("DATETIME");
   	 SASDateTimeFormat fmtInst;
   	 fmtInst = (SASDateTimeFormat)(Object)f;
   	 double d = fmtInst.convertFromJavaDate(dateToConvert.getTime());
   	 StringBuffer strBuf = fmtInst.format(d);
   	 return strBuf.toString();
    }

    @SuppressWarnings("unchecked")
	private void makeTable(ArrayList<String> userList, Map users, Locale loc, String context) throws RemoteException {
   	 // prepare a table of the column names for the user data
   	 String[] columnNames = new String[] {"UniqueId", "Userid", "Email", "LastLogin", "disabled"};

   	 // Now walk through the users and add them to the user list
	 Iterator iter = users.entrySet().iterator();
   	 int row = 0;
   	 while( iter.hasNext()) {
   		 Map.Entry entry = (Map.Entry)iter.next();
   		 SummaryDataInterface sd = (SummaryDataInterface)entry.getValue();
   		 String userid = sd.getUniqueId();
   		 // Only the first email address is used; an absent or empty list leaves the column as an
   		 // empty string.
   		 String mail = "";
   		 List emails = sd.getEmailAddresses();
   		 if( null != emails && emails.size() > 0) {
   			 Iterator ei = emails.iterator();
   			 if( ei.hasNext())
   				 mail = (String)ei.next();
   		 }
   		 // The login time is sent as the raw long value, without formatting.
   		 String loggedIn = Long.toString(sd.getLoginTime());

   		 // Build the row for this table
   		 String tableEntry = new String();
   		 // Every field, including the last, is followed by |||, so a row reads
   		 // id|||name|||mail|||time|||.
   		 tableEntry += userid; tableEntry += "|||";
   		 tableEntry += sd.getUsername(); tableEntry += "|||";
   		 tableEntry += mail ; tableEntry += "|||";
   		 tableEntry += loggedIn ; tableEntry += "|||";

   		 userList.add(tableEntry);
   	 }
    }

    /**
     * Builds the list of runtime users followed by the list of system users,
     * each row holding the unique id, user name, email address and login time.
     */
    public String[] getUsers(String clientLocaleStr) {
   	 ArrayList<String> userList = new ArrayList<String>();

        // These checks and the count below only write to standard output; they do not stop the
        // table from being built.
        if(null == superUser) {
            System.out.print("UserMonitoring -> superUser is NULL!");
        }
        if(null == metadataUser) {
            System.out.print("UserMonitoring -> metadataUser is NULL!");
        }
        if(null == publishUser) {
            System.out.print("UserMonitoring -> publishUser is NULL!");
        }
        
        if(null == sessionService) {
            System.out.print("UserMonitoring -> sessionService is NULL!");
        }else {
            try {
                List users = sessionService.getSummaryData( superUser);
                if(null != users )
                    System.out.print("UserMonitoring -> User Number: "+users.size());
            }catch(Exception e) {
                e.printStackTrace();
            }
        }

   	 // Without a current Flex request no table is built and an empty array is returned. Otherwise
   	 // the array holds the runtime rows, a lone ||| marker and then the system rows.
   	 HttpServletRequest request = FlexContext.getHttpRequest();
   	 if (null != request) {
   		 getUserTable(request, getClientLocale(clientLocaleStr), userList);
   	 }

   	 // Return the user list
   	 return userList.toArray(new String[0]);
    }

    /**
     * Returns the cached Locale for a string seen before, or else parses it with XmlUtil and
     * caches the result. A null parse result is stored but fails the non-null check, so that
     * string is parsed again on the next call.
     */
    public Locale getClientLocale(String clientLocaleStr) {
   		 if (localeMap == null)
   			 localeMap = new HashMap<String, Locale>();
   		 if (localeMap.get(clientLocaleStr) != null) {
   			 return localeMap.get(clientLocaleStr);
   		 }

   		 Locale loc = (Locale)XmlUtil.xmlToLocale(clientLocaleStr);
   		 localeMap.put(clientLocaleStr, loc);

   		 return loc;
    }
}
