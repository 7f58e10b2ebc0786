/*
 * Holds the settings for one result-set request, its data source (an object ID, or a stored
 * process with its XML parameters), table name, SQL text, formatting flag, row limit, hold time,
 * locale and source type, and stamps the time it was built. Both constructors funnel into init,
 * which fills every field. Age checks read the cached-item lifetime from the
 * ResultSetOperatorManager singleton's configuration on each call. Only applyFormats can be
 * changed after construction.
 */
package com.ralnoro.adminClient.services.resultset.impl;

import com.ralnoro.adminClient.services.resultset.common.MTUtility;
import com.ralnoro.adminClient.services.resultset.context.ResultSetConfiguration;
import com.ralnoro.svcs.resultsetviewing.types.DataSourceType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;

public class ResultSetOperatorParameter {
	private String objectID = null; // MetaDataRepository Object ID for this (optional)
	private String fullTablename = null; // SQL Library table metadata (optional)
    private String sqlCommand = null; // SQL Library Proc Text other than Table Metadata (optional)
	private Boolean applyFormats = false;
	/**
	 * The -1 default never survives construction, because init turns any negative value into
	 * Integer.MAX_VALUE.
	 */
	private int maxRowCount = -1;
	/**
	 * Stored exactly as passed; unlike maxRowCount, a negative value is kept as it is.
	 */
	private int holdSeconds = -1;
	private Locale locale = null;
	private String id = null; // ObjectID+username + Strored Process Object ID for server (optional)
	private String stpFQID = null; // Strored Process Object ID for server (optional)
	private Document parameters = null; // Strored Process parameters (optional)
	/**
	 * Epoch milliseconds, set once in init; isEffective and getRemainedLifeTime measure the item's
	 * age from it.
	 */
	private long createdTime;
	private DataSourceType dataSourceType = null;

    /**
     * Stored-process form: objectID is forced to null, and stpFQID and parameters go into init's
     * later parameter slots, so the argument order here differs from init's.
     */
    public ResultSetOperatorParameter(String id, 
                                      String stpFQID, 
                                      String fullTablename, 
                                      String sqlCommand, 
                                      Boolean applyFormats,
                                      int maxRowCount, 
                                      int holdSeconds, 
                                      Locale locale, 
                                      Document parameters,
                                      DataSourceType dataSourceType) {
        init(id, null, fullTablename, sqlCommand, applyFormats, maxRowCount, holdSeconds, locale, stpFQID, parameters, dataSourceType);
    }

    /**
     * Object-ID form: stpFQID and parameters are passed to init as null.
     */
    public ResultSetOperatorParameter(String id, 
                                      String objectID, 
                                      String fullTablename, 
                                      String sqlCommand, 
                                      Boolean applyFormats,
                                      int maxRowCount, 
                                      int holdSeconds, 
                                      Locale locale, 
                                      DataSourceType dataSourceType) {
        init(id, objectID, fullTablename, sqlCommand, applyFormats, maxRowCount, holdSeconds, locale, null, null, dataSourceType);
    }

    /**
     * Assigns every field in one place so that the two constructors cannot drift apart.
     */
    private void init(String id, 
                      String objectID, 
                      String fullTablename, 
                      String sqlCommand, 
                      Boolean applyFormats,
                      int maxRowCount, 
                      int holdSeconds, 
                      Locale locale, 
                      String stpFQID, 
                      Document parameters,
                      DataSourceType dataSourceType) {
        this.id = id;
        this.objectID = objectID;
        this.fullTablename = fullTablename;
        this.sqlCommand = sqlCommand;
        this.applyFormats = applyFormats;
        this.stpFQID = stpFQID;
        this.parameters = parameters;
        this.maxRowCount = maxRowCount;
        // A negative limit means unlimited: -1 becomes Integer.MAX_VALUE, while 0 stays 0.
        if(this.maxRowCount < 0) {
            this.maxRowCount = Integer.MAX_VALUE;
        }
        this.holdSeconds = holdSeconds;
        this.locale = locale;
        this.dataSourceType = dataSourceType;
        createdTime = (new Date()).getTime();
    }

    
	/**
	 * Whether the cached data is still within its configured lifetime.
	 */
	public Boolean isEffective() {
	    // The configuration is fetched on every call, so a changed lifetime applies at once to
	    // parameters that already exist.
	    ResultSetConfiguration config = ResultSetOperatorManager.getInstance().getConfiguration();
	    
        // The test is strict: with a lifetime of 600000 ms, an item aged 599999 ms is effective
        // and one aged 600000 ms is not.
        return (new Date()).getTime() - createdTime < config.getCachedItemLifetime();
	}

	public String toString() {
	    ResultSetConfiguration config = ResultSetOperatorManager.getInstance().getConfiguration();
	    String newLine = MTUtility.getLineSeparator();
		StringBuffer sb = new StringBuffer(256);
		sb.append("ID : ").append(this.id).append(newLine);
		sb.append("Sql: ").append(this.sqlCommand).append(newLine);
		sb.append("ApplyFormats: ").append(this.applyFormats).append(newLine);
		sb.append("MaxRowCount:").append(this.maxRowCount).append(newLine);
		
		// The pattern comes from the configuration, and a new SimpleDateFormat is built on each
		// call.
		SimpleDateFormat dtFormat = new SimpleDateFormat(config.getDateFormatString());
		sb.append("Effective: ").append(this.isEffective()).append(newLine);
		// Integer division truncates toward zero, and the value turns negative once the item has
		// expired: 2500 ms left prints 2, and 1500 ms overdue prints -1.
		sb.append("Life time: ").append(this.getRemainedLifeTime() / 1000).append(" second(s).").append(newLine);
		sb.append("Created  Time: ").append(dtFormat.format(new Date(this.createdTime))).append(newLine);

		return sb.toString();
	}

	/**
	 * get the remained life time. In milliseconds.
	 */
	private long getRemainedLifeTime() {
        ResultSetConfiguration config = ResultSetOperatorManager.getInstance().getConfiguration();
        // Age of this item in milliseconds, measured against the current clock.
        long lifeTime = (new Date()).getTime() - createdTime;
        // Example: lifetime 600000 and age 450000 give 150000 ms remaining; an age of 700000 gives
        // -100000.
        long remainTime = config.getCachedItemLifetime() - lifeTime;
        return remainTime;
	}

	public String getObjectID() {
		return objectID;
	}

	public String getSTPFQID() {
		return this.stpFQID;
	}
	
	public Document getParameters() {
		return this.parameters;
	}

	public String getFullTablename() {
		return this.fullTablename;
	}
	/**
	 * @return the sqlCommand
	 */
	public String getSqlCommand() {
		return sqlCommand;
	}

	public Boolean getApplyFormats() {
		return applyFormats;
	}

	public void setApplyFormats(Boolean applyFormats) {
		this.applyFormats = applyFormats;
	}

	public int getMaxRowCount() {
		return maxRowCount;
	}

	public int getHoldSeconds() {
		return holdSeconds;
	}

	public Locale getLocale() {
		return locale;
	}

	public String getId() {
		return id;
	}

	public DataSourceType getDataSourceType() {
		return this.dataSourceType;
	}
}
