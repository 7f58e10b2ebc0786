/*
 * Holds tunables for the result-set service, each with a built-in default that a setter can
 * override: date format, table-ID delimiters in SQL, checking intervals, lifetimes and row limits.
 * All durations are stored in milliseconds. Each duration setter converts its argument using the
 * unit last given to setTimeUnit, which defaults to seconds, so setTimeUnit must run before the
 * duration setters it is meant to affect. Row limits and SQL tags are stored exactly as given.
 */
package com.ralnoro.adminClient.services.resultset.context;

import com.ralnoro.adminClient.services.AdminClientLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResultSetConfiguration {
    public static final String UNIT_MILLISECOND = "millisecond";
    public static final String UNIT_SECOND = "second";
    public static final String UNIT_MINUTE = "minute";

    /**
     * Reports the unit of the stored values, which is milliseconds after conversion; setTimeUnit
     * does not change it.
     */
    private final String timeUnit = UNIT_MILLISECOND;
    /**
     * Unit for the following duration setter calls. Only "millisecond" and "minute" are matched;
     * any other non-null value, including "second", is read as seconds.
     */
    private String unitInjected = UNIT_SECOND;

    private String dateFormatString = "yyyy-MM-dd HH:mm:ss";
    private String tableIdLeftTagInSql = "{!@#}";
    private String tableIdRightTagInSql = "{!@#}";
    private int intervalForChecking = 20 * 1000; //20 second
    private int intervalForCheckingCachedItems = 60 * 60 * 1000; //60 minute (1 hour)
    private int expiredTime = 1 * 1000; //1 second
    private int operatorLifeTime = 5 * 60 * 1000; //5 minutes
    private int minLifeTime = 3 * 60 * 1000; //3 minutes
    private int maxLifeTime = 15 * 60 * 1000; //15 minutes
    private int cachedItemLifetime = 24 * 60 * 60 * 1000; //24 hour (1 day)
    /**
     * Row limits are counts, not durations, so their setters skip the unit conversion.
     */
    private int maxRowCountPerQuery = 10000; //10000 rows per query
    private int maxRowCountPerSearch = 100000; //100000 rows per search
    

    public void setDateFormatString(String dateFormatString) {
        try {
            // The pattern is tested by building a formatter and formatting the current time. An
            // invalid or null pattern throws, the exception is caught, and the previous format is
            // kept with only an info log.
            SimpleDateFormat dtFormat = new SimpleDateFormat(dateFormatString);
            Date dt = new Date();
            dtFormat.format(dt);
            this.dateFormatString = dateFormatString;
        } catch (Exception e) {
            AdminClientLogger.info("Wrong date format string for bean of ResultSetConfiguration.");
        }
    }

    public String getDateFormatString() {
        return dateFormatString;
    }

    public String getTableIdLeftTagInSql() {
        return tableIdLeftTagInSql;
    }

    public String getTableIdRightTagInSql() {
        return tableIdRightTagInSql;
    }

    public int getIntervalForChecking() {
        return intervalForChecking;
    }

    public int getIntervalForCheckingCachedItems() {
        return intervalForCheckingCachedItems;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public int getOperatorLifeTime() {
        return operatorLifeTime;
    }

    public int getMinLifeTime() {
        return minLifeTime;
    }

    public int getMaxLifeTime() {
        return maxLifeTime;
    }

    public int getCachedItemLifetime() {
        return cachedItemLifetime;
    }

    public int getMaxRowCountPerQuery() {
        return maxRowCountPerQuery;
    }

    public int getMaxRowCountPerSearch() {
        return maxRowCountPerSearch;
    }
    
    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.unitInjected = timeUnit;
    }

    public void setTableIdLeftTagInSql(String tableIdLeftTagInSql) {
        this.tableIdLeftTagInSql = tableIdLeftTagInSql;
    }

    public void setTableIdRightTagInSql(String tableIdRightTagInSql) {
        this.tableIdRightTagInSql = tableIdRightTagInSql;
    }

    public void setIntervalForChecking(int intervalForChecking) {
        // Example: with the default seconds unit, setIntervalForChecking(30) stores 30000.
        this.intervalForChecking = getMilliSecondTimeValue(unitInjected, intervalForChecking);
    }

    public void setIntervalForCheckingCachedItems(int intervalForCheckingCachedItems) {
        this.intervalForCheckingCachedItems = getMilliSecondTimeValue(unitInjected, intervalForCheckingCachedItems);
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = getMilliSecondTimeValue(unitInjected, expiredTime);
    }

    public void setOperatorLifeTime(int operatorLifeTime) {
        this.operatorLifeTime = getMilliSecondTimeValue(unitInjected, operatorLifeTime);
    }

    public void setMinLifeTime(int minLifeTime) {
        this.minLifeTime = getMilliSecondTimeValue(unitInjected, minLifeTime);
    }

    public void setMaxLifeTime(int maxLifeTime) {
        this.maxLifeTime = getMilliSecondTimeValue(unitInjected, maxLifeTime);
    }

    public void setCachedItemLifetime(int cachedItemLifetime) {
        this.cachedItemLifetime = getMilliSecondTimeValue(unitInjected, cachedItemLifetime);
    }

    public void setMaxRowCountPerQuery(int maxRowCountPerQuery) {
        this.maxRowCountPerQuery = maxRowCountPerQuery;
    }
    
    public void setMaxRowCountPerSearch(int maxRowCountPerSearch) {
        this.maxRowCountPerSearch = maxRowCountPerSearch;
    }
    
    /**
     * Example: ("minute", 5) gives 300000 and ("second", 5) gives 5000. The product uses int
     * arithmetic, so the result is correct only while it stays below Integer.MAX_VALUE, about
     * 35791 minutes or 2147483 seconds.
     */
    private int getMilliSecondTimeValue(String unit, int value) {
        int x = 0;
        if (unit.equals(UNIT_MILLISECOND)) {
            x = value;
        } else if (unit.equals(UNIT_MINUTE)) {
            x = value * 60 * 1000;
        } else {
            x = value * 1000;
        }
        return x;
    }

}
