/*
 * Resolves a metadata table object ID to its libref and SAS table name, and for
 * assignLibByTableObjectID also fills a DataSourceType so the table's library can be assigned on a
 * workspace server. Both public lookups go through getObjectInfo, which fetches the object from
 * the metadata server and rejects anything that is not a physical table. Libraries backed by a
 * database schema get a jdbc:sasiom URI plus dbms, dbmsOptions, user and password properties
 * parsed from the generated libname statement. Directory libraries get one librefs value listing
 * their paths. The engine, schema and server found along the way are stored in the ThreadLocal
 * fields as a side effect.
 */
package com.ralnoro.adminClient.services.resultset.context;

import com.ralnoro.adminClient.services.AdminClientLogger;
import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.adminClient.services.resultset.ResultSetResource;
import com.ralnoro.adminClient.services.resultset.common.MTException;
import com.ralnoro.metadata.remote.MdLibGenInterface;
import com.ralnoro.metadata.remote.MdModelUtil;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRDatabaseSchema;
import com.ralnoro.services.information.metadata.OMRDirectory;
import com.ralnoro.services.information.metadata.OMRLogicalServer;
import com.ralnoro.services.information.metadata.OMRServerComponent;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.SimpleUserIdentity;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.resultsetviewing.types.DataSourceType;
import com.ralnoro.svcs.resultsetviewing.types.NameValuePairType;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

public class ResultSetLibrary {
    
    /**
     * These statics are set by each assignLibByTableObjectID call and hold a value per thread, so
     * concurrent requests do not see each other's engine, schema or server.
     */
    public static final ThreadLocal<String> accessEngineName = ThreadLocal.withInitial(() -> "");
    /**
     * Starts null on each thread. The database branch stores the SCHEMA connect option, which may
     * be null, and the directory branch stores the empty string.
     */
    public static final ThreadLocal<String> schema = new ThreadLocal<String>();
    /**
     * Set only for TERADATA engines, from the SERVER connect option; other engines leave whatever
     * an earlier call on the same thread stored.
     */
    public static final ThreadLocal<String> teraServerName = new ThreadLocal<String>();
    
    /**
     * Lighter lookup that builds a TableInfo without checking the engine or touching any data
     * source. An MTException from getObjectInfo (table missing) is logged and rethrown unchanged;
     * any other failure is wrapped with the localized library-not-exist message.
     */
    public static TableInfo getTableInfo(String objectID, Locale locale) throws MTException {
        TableInfo ti = null;
        try {
            ObjectInfo info = getObjectInfo(objectID, locale);
            ti = new TableInfo(info.libRef, info.sasTableName, info.objectID);
            return (ti);
        } catch (MTException ex) {
            ex.log();
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            String message = getLibraryNotExistMessage(locale, objectID);
            MTException exp = new MTException(message, ex);
            throw exp;
        }

    }
    
    /**
     * Returns the text after "cOpt=" up to the next space. For example, ("x USER=bob PASSWORD=p ",
     * "USER") gives "bob". The match is case-sensitive and takes the first occurrence. If the
     * option is absent, null is returned; if it has no following space, the value runs to the
     * end of the string.
     */
    public static String getConnectOption(String libnameStr, String cOpt){
        String value = null;
        int begin = libnameStr.indexOf(cOpt);
        if (begin < 0) {
            return value;
        }
        String tmpString = libnameStr.substring(begin);
        int end = tmpString.indexOf(" ");
        if (end < 0) {
            end = tmpString.length();
        }
        // cOpt.length()+1 skips the option name and the single character after it, which is taken
        // to be the '=' sign.
        value = tmpString.substring(cOpt.length()+1, end);
        return value;
    }

    /**
     * Determine whether the library supports the SAS data access engine
     * for database connection and assign library over the workspace server with the DB based connection
     * 
     * @param objectID
     * @param dataSource
     * @param locale
     * @return
     * @throws MTException
     */
    public static TableInfo assignLibByTableObjectID(String objectID, DataSourceType dataSource,
        Locale locale) throws MTException {
        TableInfo ti = null;
        
        String fPath = null;
        String path = null;
        String dsn = null;
        try {
            // Throws MTException with the library-not-exist message when the ID is not a physical
            // table; the first catch below logs it and rethrows it.
            ObjectInfo info = getObjectInfo(objectID, locale);
            //Base engine check for assignment
            String ename = info.library.getEngine();
            // Only BASE-engine libraries are accepted, compared case-insensitively. Any other
            // engine stops with the localized baseLibrariesOnly message before any data source
            // property is added.
            if (!ename.equalsIgnoreCase("BASE")) {
                String message = ResultSetResource.getBundle().getString(locale,
                    "Message.baseLibrariesOnly.txt");
                throw new MTException(message);
            }
            ti = new TableInfo(info.libRef, info.sasTableName, info.objectID);

            List ddp = info.library.getUsingPackages();
            int ddpSize = ddp.size();
            // A library whose first using package is a database schema takes this branch and
            // returns from inside it. Otherwise every package is cast to OMRDirectory below.
            if(ddpSize > 0 && ddp.get(0) instanceof OMRDatabaseSchema){
                
                SASLibrary sl = (SASLibrary)info.library.getRepositoryEntity();  
                String libref = sl.getLibref();

                List wrkSpaceServers = info.library.getWorkspaceServers();
                
                // Only the first workspace server and its first server component are used for the
                // URI. An empty list throws, and the generic catch turns that into the
                // library-not-exist MTException.
                OMRLogicalServer omrls = (OMRLogicalServer)wrkSpaceServers.get(0);
                
                List servlist = omrls.getServers();
                
                OMRServerComponent sc = (OMRServerComponent)servlist.get(0);
                
                int workSpaceServerPort = sc.getTcpPort();
                
                String machineName = sc.getMachine();

                //assign libref to the workspace server using the metadata connect option
                //libname libref database "schema=schema connectOptions";
                
                UserContextInterface userContext = ServiceUtil.getUserContext();
                List idenityList = userContext.getIdentities();
                // The first identity of the current user context supplies the principal and
                // credential passed on as the user and password properties.
                SimpleUserIdentity su = (SimpleUserIdentity)idenityList.get(0);
                String principal = (String)su.getPrincipal();
                String credential = (String)su.getCredential();
                
                //Generate the server-side libname statement with MdLibGen
                MdLibGenInterface libUtil = MdModelUtil.getInstance(userContext, null, true);
                String sasLibName = libUtil.genLibname(sl);
                
                //Example: libname T6DEMO database schema=demo connopt1=val1 connopt2=val2
                int begin = sasLibName.indexOf(libref)+libref.length()+1;
                // begin points just past the libref and the space after it, and the last two
                // characters of the statement are dropped. With the example above, fPath therefore
                // starts with "database schema=demo".
                fPath = sasLibName.substring(begin, sasLibName.length()-2);
                // The engine name is the text before the first space of fPath. An fPath with no
                // space throws here and ends in the generic catch.
                String accessEngineName = fPath.substring(0, fPath.indexOf(" "));
                ResultSetLibrary.accessEngineName.set(accessEngineName);
                // Skips the engine name plus two characters and drops the last character of fPath.
                // This raw text survives only for engines other than ORACLE, DB2 and TERADATA,
                // which rebuild dbmsOptions below.
                String dbmsOptions = fPath.substring(fPath.indexOf(accessEngineName)+accessEngineName.length()+2,fPath.length()-1);
                // USER, PASSWORD and SCHEMA are matched in upper case; an absent option gives
                // null.
                String dbUser = getConnectOption(fPath, "USER");
                String dbPword = getConnectOption(fPath, "PASSWORD");
                String schema = getConnectOption(fPath, "SCHEMA");
                ResultSetLibrary.schema.set(schema);
                if(accessEngineName.equalsIgnoreCase("ORACLE")){
                    path = getConnectOption(fPath, "PATH");
                }else if (accessEngineName.equalsIgnoreCase("DB2")){
                    // DB2 reads DSN when the upper-cased text contains it after position 0, and
                    // otherwise the case-sensitive Datasrc option; either lookup may return null.
                    if(fPath.toUpperCase().indexOf("DSN")  > 0){
                        dsn = getConnectOption(fPath, "DSN");
                    }else{
                        dsn = getConnectOption(fPath, "Datasrc");
                    }
                } else if (accessEngineName.equalsIgnoreCase("TERADATA")) {
                    ResultSetLibrary.teraServerName.set(ResultSetLibrary.getConnectOption(fPath, "SERVER"));
                }
                dataSource.setURI("jdbc:sasiom://" + machineName + ":" + workSpaceServerPort);
                //Build URI query for database connection
                List<NameValuePairType> pairLst = dataSource.getProperties();
                
                // Properties are appended to the list returned by getProperties in the order dbms,
                // dbmsOptions, user, password; entries already there are kept.
                NameValuePairType dbmsPair = new NameValuePairType();
                dbmsPair.setName("dbms");
                dbmsPair.setValue(accessEngineName);
                pairLst.add(dbmsPair);
                
                //Add the dbms options to the properties 
                NameValuePairType dbmsOptionsPair = new NameValuePairType(); 
                dbmsOptionsPair.setName("dbmsOptions");
                //build the dbms options
                if(accessEngineName.equalsIgnoreCase("ORACLE")){
                    // Example: user u1, password p, path orcl gives "user=u1 password=p
                    // path=orcl". An option missing from the statement appears as the text null.
                    dbmsOptions = "user="+ dbUser +" password=" + dbPword + " path=" + path;
                }else if(accessEngineName.equalsIgnoreCase("DB2")){
                    dbmsOptions = "user="+ dbUser +" password=" + dbPword + " dsn=" + dsn;
                }else if (accessEngineName.equalsIgnoreCase("TERADATA")) {
                    dbmsOptions = "user="+ dbUser +" password=" + dbPword + " server=" + teraServerName.get() + " schema=" +  schema;
                }
                
                dbmsOptionsPair.setValue(dbmsOptions);
                pairLst.add(dbmsOptionsPair);
                
                NameValuePairType userPair = new NameValuePairType();
                userPair.setName("user");
                userPair.setValue(principal);
                pairLst.add(userPair);
                
                NameValuePairType passwordPair = new NameValuePairType();
                passwordPair.setValue(credential);
                passwordPair.setName("password");
                pairLst.add(passwordPair);
                
                //collect the libname statements and assign it to the workspace server
                ResultSetServiceConnection.setValueOnDataSourceType(dbmsPair.getName(),
                    dbmsPair.getValue(), dataSource);
                
                // Returns before the directory handling, so database libraries get no librefs
                // property and keep the schema stored above.
                return ti;
            }
            //verify the directory paths from the packages
            //If multiple paths exist, do concatenation 
            //by wrapping around space and parentheses 
            OMRDirectory directory = null;    
            StringBuffer lref = new StringBuffer();
            // Directory libraries clear the schema.
            ResultSetLibrary.schema.set("");
            // With several packages, the paths are quoted and wrapped in parentheses after the
            // libref, so libref MYLIB with /a and /b gives MYLIB ('/a' '/b'). A single package
            // gives MYLIB '/a', and no packages leave the value empty.
            if (ddpSize > 1) {
                lref.append(info.libRef + " (");
                for (int i = 0; i < ddpSize; i++) {
                    OMRDirectory dir = (OMRDirectory)ddp.get(i);
                    // Null entries add no path; directory keeps the last non-null entry, which the
                    // debug message below uses.
                    if (dir != null) {
                        directory = dir;
                        // Enable the below statements in debug mode
                        if (AdminClientLogger.isDebugEnabled()) {
                            AdminClientLogger.debug(
                                "AbsolutePath = %s, FilePath = %s, FileCount = %d.",
                                dir.getAbsolutePath(), dir.getFilePath(), dir.getFiles().size());
                        }
                        lref.append("'" + directory.getFilePath() + "'");
                        if (i < ddpSize - 1) {
                            lref.append(" ");
                        }
                    }
                }
                lref.append(")");
            } else if (ddpSize > 0) {
                directory = (OMRDirectory)ddp.get(0);
                lref.append(info.libRef + " '" + directory.getFilePath() + "'");
            }

            if (AdminClientLogger.isDebugEnabled()) {
                AdminClientLogger.debug("LibRef = %s, Dir = %s", info.libRef,
                    (directory.getFilePath()));
            }
            //Add the librefs to the properties 
            NameValuePairType nvPair = new NameValuePairType();
            nvPair.setName("librefs");
            nvPair.setValue(lref.toString());
            //collect the libname statements and assign it to the workspace server
            ResultSetServiceConnection.setValueOnDataSourceType(nvPair.getName(), nvPair.getValue(),
                dataSource);

        } catch (MTException ex) {
            // An MTException raised in this method or by getObjectInfo is logged in full and
            // rethrown unchanged.
            ex.log();
            throw ex;
        } catch (Exception ex) {
            // Any other failure, such as a failed cast, an empty server list or a malformed
            // libname statement, is printed and wrapped in an MTException. That exception carries
            // the library-not-exist text plus the innermost cause's type and stack trace.
            ex.printStackTrace();
            String message = getLibraryNotExistMessage(locale, objectID);
            MTException exp = new MTException(message, ex);
            throw exp;
        }
        // Reached only for directory libraries; ti is the TableInfo built before the branch.
        return (ti);
    }

    /**
     * Fetches the object by ID and accepts it only if it is a PhysicalTableInterface. A null
     * result or any other type logs a warning and throws MTException with the library-not-exist
     * message and no cause. Service and remote errors pass through to the caller's generic catch.
     */
    private static ObjectInfo getObjectInfo(String objectID, Locale locale) throws ServiceException,
        RemoteException, MTException {
        ObjectInfo info = null;
        MetadataInterface mi = ServiceUtil.getMetadataServer().fetch(objectID);
        if (mi != null && mi instanceof PhysicalTableInterface) {
            PhysicalTableInterface table = (PhysicalTableInterface)mi;
            SASLibraryInterface library = table.getLibrary();
            String libref = library.getLibref();
            String sasTableName = table.getPhysicalTableAttributes().getSasTableName();
            info = new ObjectInfo(objectID, sasTableName, libref, library);
            return info;
        } else {
            AdminClientLogger.warn("Warning: Table %s does not exist!", objectID);
            String message = getLibraryNotExistMessage(locale, objectID);
            MTException exp = new MTException(message);
            throw exp;
        }
    }

    /**
     * Formats the localized libraryNotExist message with the object ID as its only argument.
     */
    private static String getLibraryNotExistMessage(Locale locale, String objectID) {
        String message = ResultSetResource.getBundle().formatString(locale,
            "Message.libraryNotExist.fmt.txt", objectID);
        return message;
    }
}
