/*
 * Creates server-side result set operators, registers them with the shared
 * ResultSetOperatorManager, and hands back a ResultSetIDInfo whose ID is the handle for every
 * later call. The setters store the viewing service, data source type and workspace factory on the
 * ResultSetServiceConnection singleton, and the configuration on the manager singleton. The
 * configuration must be set before any other call, because the tag, limit and ID-info code reads
 * it from the manager. Each ID-based method looks up the operator, throws MTException if none is
 * found, rewrites the tagged table ID in the SQL into a real table name, checks row limits and
 * delegates to the operator.
 */
package com.ralnoro.adminClient.services.resultset;

import com.ralnoro.adminClient.services.AdminClientLogger;
import com.ralnoro.adminClient.services.MissingCredentialsException;
import com.ralnoro.adminClient.services.resultset.common.MTException;
import com.ralnoro.adminClient.services.resultset.context.ResultSetConfiguration;
import com.ralnoro.adminClient.services.resultset.context.ResultSetLibrary;
import com.ralnoro.adminClient.services.resultset.context.ResultSetServiceConnection;
import com.ralnoro.adminClient.services.resultset.context.TableInfo;
import com.ralnoro.adminClient.services.resultset.impl.ResultSetOperator;
import com.ralnoro.adminClient.services.resultset.impl.ResultSetOperatorManager;
import com.ralnoro.adminClient.services.resultset.search.SearchDirection;
import com.ralnoro.adminClient.services.resultset.search.SearchMatchMode;
import com.ralnoro.adminClient.services.resultset.search.SearchSetting;
import com.ralnoro.adminClient.services.resultset.search.Searcher;
import com.ralnoro.adminClient.services.resultset.search.TrimOption;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceInterface;
import com.ralnoro.svcs.resultsetviewing.types.DataSourceType;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;

import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;

public class ResultSetViewService {
    /**
     * Set by setResultSetViewingService to the same object it stores on the shared connection; it
     * stays null until that call.
     */
    public ResultSetViewingServiceInterface rsvs;

    // set the ResultSetViewingServiceInterface instance on the shared
    // connection and keep a reference to it.
    public void setResultSetViewingService(ResultSetViewingServiceInterface service) {
        // The connection is a singleton, so this service is shared by every ResultSetViewService
        // instance, not only this one.
        ResultSetServiceConnection.getInstance().setResultSetViewingService(service);
        rsvs = service;
    }

    public void setDataSourceType(DataSourceType dst) {
        // The prepare methods later read this value back through getDataSourceTypeClone and pass
        // it to each new operator.
        ResultSetServiceConnection.getInstance().setDataSourceType(dst);
    }

    // set the WorkspaceFactoryServiceInterface instance.
    public void setWorkspaceFactory(WorkspaceFactoryServiceInterface workspaceFactory) {
        ResultSetServiceConnection.getInstance().setWorkspaceFactory(workspaceFactory);
    }

    // set the ResultSetConfiguration instance.
    public void setResultsetConfiguration(ResultSetConfiguration configuration) {
        // The tag, limit and ID-info code reads this configuration from the manager, so it has to
        // be set before those methods run.
        ResultSetOperatorManager.getInstance().setConfiguration(configuration);
    }

    // If there are the given begin and end tag in the objectID, clear them off.
    // At the mean while, trim the whitespaces, so the string will be like
    // 'Tables:CMLIB.CNSTM14'.
    // If there is no '/', we will concat '/PhysicalTable'
    private String clearObjectID(String objectID) {
        // Example with left tag L and right tag R: " L Tables:CMLIB.CNSTM14 R " loses both tags,
        // is trimmed, and becomes "Tables:CMLIB.CNSTM14/PhysicalTable". replace removes every
        // occurrence of each tag, not only those at the ends. A null objectID is returned as null.
        String leftTag = ResultSetOperatorManager.getInstance().getConfiguration().getTableIdLeftTagInSql();
        String rightTag = ResultSetOperatorManager.getInstance().getConfiguration().getTableIdRightTagInSql();

        if (objectID != null) {
            objectID = objectID.replace(leftTag, "");
            objectID = objectID.replace(rightTag, "");
            objectID = objectID.trim();
            // An ID that already contains a '/' anywhere keeps its own suffix.
            if (objectID.indexOf('/') < 0) {
                objectID = String.format("%s/%s", objectID, "PhysicalTable");
            }
        }
        return objectID;
    }

    // Replace table fullname begin with LeftTag, and end with RightTag.
    private String getSqlCommand(String sql, String objectID, String fullTablename,
            Locale locale) throws MTException {
        String leftTag = ResultSetOperatorManager.getInstance().getConfiguration().getTableIdLeftTagInSql();
        String rightTag = ResultSetOperatorManager.getInstance().getConfiguration().getTableIdRightTagInSql();
        String result = null;

        // Only the first left tag and the first right tag after it are used, so any later tagged
        // IDs in the same SQL stay as they are.
        int startPos = sql.indexOf(leftTag);
        int endPos = sql.indexOf(rightTag, (startPos + 1));

        // The left tag must start after index 0 and enclose at least one character. In any other
        // case the SQL is returned unchanged.
        if ((startPos > 0) && (endPos > 0) && (endPos - leftTag.length() - startPos) > 0) {
            String innerObjectID = sql.substring(leftTag.length() + startPos, endPos);
            // The tagged ID is normalised the same way as the caller's objectID, so the equals
            // test below compares like with like.
            innerObjectID = this.clearObjectID(innerObjectID);

            String ftn = null;
            // The given full name is used when no object ID is passed, as on the
            // prepareSTPTableData path, or when the tagged ID matches objectID after the same
            // normalisation. Otherwise the name is looked up from the tagged ID and the locale.
            if ((objectID == null) || (innerObjectID.equals(objectID) && (fullTablename != null))) {
                ftn = fullTablename;
            } else {
                // This branch is also taken when the IDs match but fullTablename is null. The name
                // then comes from the library lookup for the tagged ID in the given locale.
                TableInfo ti = ResultSetLibrary.getTableInfo(innerObjectID, locale);
                ftn = ti.getFullName();
            }
            // Example: "select * from L Tables:A.B R where x" with fullTablename "A.B" gives
            // "select * from A.B where x". The tags are dropped together with the ID, and the text
            // around them is kept verbatim.
            result = sql.substring(0, startPos) + ftn + sql.substring(endPos + rightTag.length());
        } else {
            result = sql;
        }

        return result;
    }

    /**
     * Get the SimpleColumnMetadataType list of the given table object ID from
     * the metadata server. Note that this method is static.
     */
    public static List<SimpleColumnMetadataType> getTableColumnsFromMetadataServer(String objectID,
            String strLocale) {
        // strLocale is passed whole as the language argument with no country or variant. A null
        // value gives the default locale.
        Locale locale = getSpecificLocale(strLocale, null, null);
        List<SimpleColumnMetadataType> list = null;

        list = ResultSetOperator.getColumnsFromMetadataServer(objectID, locale);
        return list;
    }

    /**
     * Create a ResultSetOperator instance which will be used to store the given
     * query and its results.
     * variant is Locale.getVariant()
     */
    public ResultSetIDInfo prepareTableData(String objectID, String sqlCommand, int maxRowCount,
            int holdSeconds, String language, String country, String variant) throws MTException {
        // A null language gives the default locale, whatever the country and variant are.
        Locale locale = getSpecificLocale(language, country, variant);
        return this.prepareTableData(objectID, sqlCommand, maxRowCount, holdSeconds, locale);
    }

    /**
     * Create a ResultSetOperator instance which will be used to store the given
     * query and its results.
     * strLocale is Locale.toString()
     */
    public ResultSetIDInfo prepareTableData(String objectID, String sqlCommand, int maxRowCount,
            int holdSeconds, String strLocale) throws MTException {
        Locale locale = getSpecificLocale(strLocale, null, null);
        return this.prepareTableData(objectID, sqlCommand, maxRowCount, holdSeconds, locale);
    }

    private ResultSetIDInfo prepareTableData(String objectID, String sqlCommand, int maxRowCount,
            int holdSeconds, Locale locale) throws MTException {
        // Normalising here puts objectID in the same form that getSqlCommand produces for tagged
        // IDs. A matching tag can then use fullTablename without a second lookup.
        objectID = this.clearObjectID(objectID);
        DataSourceType dst = ResultSetServiceConnection.getInstance().getDataSourceTypeClone();
        TableInfo ti = ResultSetLibrary.assignLibByTableObjectID(objectID, dst, locale);

        // The full name from TableInfo is used unless one of the two overrides below applies.
        String fullTablename = ti.getFullName();

        // on ORACLE use the plain table name; otherwise a configured schema
        // replaces the library name
        if (ResultSetLibrary.accessEngineName.get().equalsIgnoreCase("ORACLE")) {
            // The engine name is compared without regard to case, so "oracle" also selects the
            // bare table name.
            fullTablename = ti.getName();
        } else if (ResultSetLibrary.schema.get().length() > 0) {
            // Example: schema "S" and table name "T" give "S.T". An empty schema keeps
            // ti.getFullName().
            fullTablename = ResultSetLibrary.schema.get() + "." + ti.getName();
        }

        // The SQL is resolved once against the name chosen above, and the operator stores that
        // resolved SQL.
        String realSql = this.getSqlCommand(sqlCommand, objectID, fullTablename, locale);
        String id = null;

        ResultSetOperator operator = null;
        operator = new ResultSetOperator(objectID, fullTablename, realSql, true, maxRowCount, holdSeconds, locale, dst);
        if (operator != null) {
            // Registering the operator is what lets every ID-based method below find it again. The
            // returned id is the only handle the caller gets.
            ResultSetOperatorManager.getInstance().registerOperator(operator);
            id = operator.getID();
        }

        // The library, name and table ID come from the TableInfo resolved for the normalised
        // object ID.
        ResultSetIDInfo rsii = new ResultSetIDInfo(id, ti.getLib(), ti.getName(), ti.getId(),
                ResultSetOperatorManager.getInstance().getConfiguration());
        return rsii;
    }

    /**
     * Create a ResultSetOperator instance which will be used to store the given
     * query and its results.
     * variant is Locale.getVariant()
     */
    public ResultSetIDInfo prepareSTPTableData(String stpFQID, String fullTablename,
            Document parameters, String sqlCommand, int maxRowCount, int holdSeconds,
            String language, String country, String variant) throws MTException {
        Locale locale = getSpecificLocale(language, country, variant);
        return this.prepareSTPTableData(stpFQID, fullTablename, parameters, sqlCommand, maxRowCount,
                holdSeconds, locale);
    }

    /**
     * Create a ResultSetOperator instance which will be used to store the given
     * query and its results.
     * strLocale is Locale.toString()
     */
    public ResultSetIDInfo prepareSTPTableData(String stpFQID, String fullTablename,
            Document parameters, String sqlCommand, int maxRowCount, int holdSeconds,
            String strLocale) throws MTException {
        Locale locale = getSpecificLocale(strLocale, null, null);
        return this.prepareSTPTableData(stpFQID, fullTablename, parameters, sqlCommand, maxRowCount,
                holdSeconds, locale);
    }

    private ResultSetIDInfo prepareSTPTableData(String stpFQID, String fullTablename,
            Document parameters, String sqlCommand, int maxRowCount, int holdSeconds, Locale locale)
            throws MTException {
        DataSourceType dst = ResultSetServiceConnection.getInstance().getDataSourceTypeClone();

        // A null object ID makes getSqlCommand put the caller's fullTablename in place of the tag,
        // with no library lookup.
        String realSql = this.getSqlCommand(sqlCommand, null, fullTablename, locale);
        String id = null;

        ResultSetOperator operator = null;
        try {
            // The stored-process constructor gets the stpFQID and its parameter Document instead
            // of a table object ID.
            operator = new ResultSetOperator(fullTablename, realSql, maxRowCount, holdSeconds,
                    locale, stpFQID, parameters, dst);
        } catch (MTException e) {
        	// The authentication failure is recognised by the exception type name carried by the
        	// MTException. Its cause is then cast to MissingIdentityForDomainException to read the
        	// domains.
        	if ("com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException".equals(e.getExceptionType())) {
        		   List<String> domains = ((MissingIdentityForDomainException) e.getCause()).getMissingIdentityForDomainInfo().getDomains();
        		   String m_authDomain="";
        		   if (!domains.isEmpty()) {
        			   // Only the first reported domain is used.
        			   m_authDomain = domains.get(0);
        		   }
		           // Example: domains ["none"] or an empty list both end up as "DefaultAuth".
		           if ("".equals(m_authDomain) || m_authDomain.equalsIgnoreCase("none")) {
		               // no domain specified, use the user's default domain
		               // we can't construct the correct ID here, just use a place holder
		        	   m_authDomain = "DefaultAuth";
		           } 
			       MissingCredentialsException ex = new MissingCredentialsException("Additional Credentials required", e, "", "");
			       ex.setAuthDomain(m_authDomain);
			       // The original MTException is kept as the cause of the credentials exception,
			       // and the chosen domain is attached to it.
			       throw ex;
        	} else {
        		// Any other MTException is rethrown unchanged.
        		throw e;
        	}
        } 


        if (operator != null) {
            ResultSetOperatorManager.getInstance().registerOperator(operator);
            id = operator.getID();
        }

        // Stored-process results have no library or table object ID, so both are null here. The
        // name is the caller's fullTablename.
        ResultSetIDInfo rsii = new ResultSetIDInfo(id, null, fullTablename, null, ResultSetOperatorManager.getInstance()
                .getConfiguration());
        return rsii;
    }

    /**
     * Re-set the query for the opened ResultSet instance
     */
    public void refreshSqlCommand(String resultSetInfoID, String sqlCommand, int maxRowCount) throws MTException {
        ResultSetOperatorManager rsManager = ResultSetOperatorManager.getInstance();
        ResultSetOperator operator = rsManager.getResultSetOperator(resultSetInfoID);
        if (operator == null) {
            // onNoResultSetOperatorException always throws, so an unknown ID never reaches an
            // operator. The same holds in every method below that calls it.
            this.onNoResultSetOperatorException(resultSetInfoID);
        } else {
            // The operator's stored object ID, table name and locale are used, so tags resolve the
            // same way as when the operator was prepared.
            String realSql = this.getSqlCommand(sqlCommand, operator.getTableObjectID(), operator
                    .getFullTablename(), operator.getLocale());
            operator.refreshSqlCommand(realSql, maxRowCount);
        }
    }

    public List<SimpleColumnMetadataType> getTableColumn(String resultSetInfoID) throws MTException {
        return this.getTableColumn(resultSetInfoID, null);
    }

    /**
     * Calls ResultSetOperator.getTableColumns() without a query, otherwise
     * ResultSetOperator.getResultSetColumns(String).
     */
    public List<SimpleColumnMetadataType> getTableColumn(String resultSetInfoID, String sqlCommand) throws MTException {
        List<SimpleColumnMetadataType> list = null;

        ResultSetOperatorManager rsManager = ResultSetOperatorManager.getInstance();
        ResultSetOperator operator = rsManager.getResultSetOperator(resultSetInfoID);
        if (operator == null) {
            this.onNoResultSetOperatorException(resultSetInfoID);
        } else {
            // With no query the operator's table columns are returned. With a query, the columns
            // of the resolved SQL are returned.
            if (sqlCommand == null) {
                list = operator.getTableColumns();
            } else {
                String realSql = this.getSqlCommand(sqlCommand, operator.getTableObjectID(), operator
                        .getFullTablename(), operator.getLocale());
                list = operator.getResultSetColumns(realSql);
            }
        }
        return list;
    }

    /**
     * Calls ResultSetOperator.executeBatchSqlCommand(SqlCommandParameter[], boolean) method.
     */
    public List<DataArrayDTO> executeBatchSqlCommand(String resultSetInfoID, SqlCommandParameter[] parameters,
            boolean formatToString) throws MTException {
        List<DataArrayDTO> list = null;

        ResultSetOperatorManager rsManager = ResultSetOperatorManager.getInstance();
        ResultSetOperator operator = rsManager.getResultSetOperator(resultSetInfoID);

        if (operator == null) {
            this.onNoResultSetOperatorException(resultSetInfoID);
        } else {
            // Every parameter is checked before any is rewritten. An entry over the limit
            // therefore throws before any SQL in the array has been changed.
            for (int i = 0; i < parameters.length; i++) {
                Boolean valid = this.checkMaxRowCountPerQuery(parameters[i].getMaxRowCount());
                if (!valid) {
                    String additionalInfo = String.format("sql = '%s', query-info = '%s'",
                            parameters[i].getSql(), parameters[i].getInfo());
                    this.onGreaterThanMaxRowCountPerQuery(parameters[i].getMaxRowCount(), additionalInfo, operator
                            .getLocale());
                }
            }

            // setSql writes the resolved SQL back into the caller's array, so the caller sees the
            // rewritten statements afterwards.
            for (int i = 0; i < parameters.length; i++) {
                String realSql = this.getSqlCommand(parameters[i].getSql(), operator.getTableObjectID(), operator
                        .getFullTablename(), operator.getLocale());
                parameters[i].setSql(realSql);
            }

            list = operator.executeBatchSqlCommand(parameters, formatToString);
        }
        return list;
    }

    /**
     * Calls ResultSetOperator.getData(int, int, String) method.
     */
    public DataArrayDTO getTableData(String resultSetInfoID, int anchor, int countOfRow, String info) throws MTException {
        DataArrayDTO da = null;

        ResultSetOperatorManager rsManager = ResultSetOperatorManager.getInstance();
        ResultSetOperator operator = rsManager.getResultSetOperator(resultSetInfoID);
        if (operator == null) {
            this.onNoResultSetOperatorException(resultSetInfoID);
        } else {
            // Example: with a per-query limit of 1000, a count of 1000 passes and 1001 throws. The
            // anchor and info are added to the exception for context.
            Boolean valid = this.checkMaxRowCountPerQuery(countOfRow);
            if (!valid) {
                String additionalInfo = String.format("start-anchor = %d, query-info = '%s'", (Integer) anchor, info);
                this.onGreaterThanMaxRowCountPerQuery(countOfRow, additionalInfo, operator.getLocale());
            }

            da = operator.getData(anchor, countOfRow, info);
        }
        return da;
    }

    /**
     * Calls ResultSetOperator.executeScalar(String) method.
     */
    public Object executeScalar(String resultSetInfoID, String sql) throws MTException {
        Object rc = null;

        ResultSetOperatorManager rsManager = ResultSetOperatorManager.getInstance();
        ResultSetOperator operator = rsManager.getResultSetOperator(resultSetInfoID);
        if (operator == null) {
            this.onNoResultSetOperatorException(resultSetInfoID);
        } else {
            String realSql = this.getSqlCommand(sql, operator.getTableObjectID(), operator.getFullTablename(), operator
                    .getLocale());
            rc = operator.executeScalar(realSql);
        }

        return rc;
    }

    /**
     * Do search operator for the given SearchConditions.
     */
    public DataArrayDTO search(String resultSetInfoID, String searchString, int startAnchor, int pageSize,
            int pageCount, List<String> columnNames, Boolean ingoreCase, String searchMatchModeStr,
            String trimOptionStr, String searchDirectionStr, String info) throws MTException {
        // need to adjust startAnchor to align to the current pageSize
        startAnchor = (startAnchor/pageSize)*pageSize;
        
        DataArrayDTO dto = null;

        ResultSetOperatorManager rsManager = ResultSetOperatorManager.getInstance();
        ResultSetOperator operator = rsManager.getResultSetOperator(resultSetInfoID);
        if (operator == null) {
            this.onNoResultSetOperatorException(resultSetInfoID);
        } else {
            // The limit applies to the total rows scanned, pageSize times pageCount. For example,
            // 50 and 10 are checked as 500.
            Boolean valid = this.checkMaxRowCountPerSearch(pageSize, pageCount);
            if (!valid) {
                String additionalInfo = String.format("start-anchor = %d, search-string = '%s'", (Integer) startAnchor,
                        searchString);
                this.onGreaterThanMaxRowCountPerSearch(pageSize, pageCount, additionalInfo, operator.getLocale());
            }

            // Column names are turned into indexes into the operator's table column list. The
            // search strings are parsed with the operator's locale.
            int[] columns = Searcher.getColumnIndex(columnNames.toArray(new String[0]), operator.getTableColumns());
            SearchMatchMode searchMatchMode = Searcher.getSearchMatchMode(searchMatchModeStr, operator.getLocale());
            TrimOption searchOptions = Searcher.getTrimOptions(trimOptionStr, operator.getLocale());
            SearchDirection searchDirection = Searcher.getSearchDirection(searchDirectionStr, operator.getLocale());

            SearchSetting searchSetting = new SearchSetting(startAnchor, pageSize, pageCount, columns, ingoreCase,
                    searchMatchMode, searchOptions, searchDirection, operator.getLocale());

            // Searcher drives the operator directly, starting from the aligned anchor.
            dto = Searcher.search(searchString, searchSetting, operator, info);
        }
        return dto;
    }

    /**
     * Release All the data and the corresponding operator.
     */
    public int releaseResultSet(String resultSetInfoID) {
        int released = -1;

        ResultSetOperatorManager rsManager = ResultSetOperatorManager.getInstance();
        // Unlike the other ID methods, this never throws MTException from here. The manager's
        // boolean is turned into 1 or -1.
        boolean r = rsManager.releaseOperator(resultSetInfoID);
        released = r ? 1 : -1;

        return released;
    }

    /**
     * Release the ResultSet and close the corresponding operator.
     */
    public int closeResultSet(String resultSetInfoID) {
        int closed = -1;

        ResultSetOperatorManager rsManager = ResultSetOperatorManager.getInstance();
        // Like releaseResultSet, the boolean result is reported as 1 or -1.
        boolean c = rsManager.closeOperator(resultSetInfoID);
        closed = c ? 1 : -1;

        return closed;
    }

    /**
     * Re-set the hold time for the given ResultSet.
     */
    public int holdResultSet(String resultSetInfoID, int time) throws MTException {
        int holdSeconds = -1;

        ResultSetOperatorManager rsManager = ResultSetOperatorManager.getInstance();
        ResultSetOperator operator = rsManager.getResultSetOperator(resultSetInfoID);
        if (operator == null) {
            this.onNoResultSetOperatorException(resultSetInfoID);
        } else {
            // Whatever hold returns is passed back. The -1 initial value is never returned,
            // because a missing operator throws.
            holdSeconds = operator.hold(time);
        }

        return holdSeconds;
    }

    protected void onNoResultSetOperatorException(String resultSetInfoID) throws MTException {
        // No operator exists to supply a locale, so the message uses the JVM default locale. It is
        // logged at debug level before being thrown.
        String summary = ResultSetResource.getBundle().formatString(Locale.getDefault(), "Message.noResultSetOperator.fmt.txt", resultSetInfoID);
        MTException exception = new MTException(summary);
        AdminClientLogger.debug(summary);
        throw exception;
    }

    protected void onGreaterThanMaxRowCountPerQuery(int rowCount, String additionalInfo, Locale locale)
            throws MTException {
        // The message is formatted with the requested row count and the configured per-query
        // maximum.
        String summary = ResultSetResource.getBundle().formatString(locale, "Message.greaterThanQueryMaxRowCount.fmt.txt", 
        		(Integer) rowCount, ResultSetOperatorManager.getInstance().getConfiguration()
                .getMaxRowCountPerQuery());
        MTException exception = new MTException(summary);
        exception.setAdditionalInfo(additionalInfo);
        AdminClientLogger.debug(summary);
        throw exception;
    }

    protected void onGreaterThanMaxRowCountPerSearch(int pageSize, int pageCount, String additionalInfo, Locale locale)
            throws MTException {
        ResultSetConfiguration configuration = ResultSetOperatorManager.getInstance().getConfiguration();
        // Example: pageSize 50 and pageCount 10 give "50 * 10 = 500" for the message.
        String temp = String.format("%d * %d = %d", pageSize, pageCount, pageSize * pageCount);
        String summary = ResultSetResource.getBundle().formatString(locale, "Message.greaterThanSearchMaxRowCount.fmt.txt",temp,
                 configuration.getMaxRowCountPerSearch());
        MTException exception = new MTException(summary);
        exception.setAdditionalInfo(additionalInfo);
        AdminClientLogger.debug(summary);
        throw exception;
    }

    // check if it is greater than MaxRowCountPerQuery configuration
    private Boolean checkMaxRowCountPerQuery(int rowCount) {
        // The limit itself is allowed: rowCount equal to the maximum returns true.
        return (rowCount <= ResultSetOperatorManager.getInstance().getConfiguration().getMaxRowCountPerQuery());
    }

    // check if it is greater than MaxRowCountPerSearch configuration
    private Boolean checkMaxRowCountPerSearch(int pageSize, int pageCount) {
        // The product is compared with the limit, so a small pageSize can offset a large
        // pageCount.
        return (pageSize * pageCount <= ResultSetOperatorManager.getInstance().getConfiguration()
                .getMaxRowCountPerSearch());
    }

    // Get specific Locale instance according to language, country and
    // variant.
    public static Locale getSpecificLocale(String language, String country, String variant) {
        Locale locale = Locale.getDefault();
        if (language != null) {
            // Only these three cases build a locale. A language with a variant but no country
            // keeps the default locale; for example ("fr", null, "X") returns Locale.getDefault().
            if (country == null && variant == null) {
                locale = new Locale(language);
            } else if (country != null && variant == null) {
                locale = new Locale(language, country);
            } else if (country != null && variant != null) {
                locale = new Locale(language, country, variant);
            }
        }
        return locale;
    }
}
