/*
 * Pulls hosts, queues or submitted jobs from a grid Connection and turns them into string tables,
 * one cached table per view code (HOSTVIEW, QUEUEVIEW, JOBVIEW). A caller first fetches a list
 * with getHostList, getQueueList or getJobList. getTotalColumnNameList then derives that view's
 * column names, and getProperties fills a rows-by-columns array from each element's property map.
 * The fields keep the last result per view for the plain getters and getDataCollection. Every list
 * element is cast to Manager, so the provider's hosts, queues and jobs must implement it.
 */
package com.ralnoro.adminClient.services.remoteObjects.server.grid;

import com.ralnoro.grid.provider.Connection;
import com.ralnoro.grid.provider.Host;
import com.ralnoro.grid.provider.JobSubmission;
import com.ralnoro.grid.provider.Manager;
import com.ralnoro.grid.provider.Queue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * This is a class that retrieves Host (Node), Queue and Job (Job
 * Submission) information from an established grid connection.
 * 
 * The information is then returned on a 2D way
 */
public class GridServerData {

	public static final int HOSTVIEW = 0;
	public static final int QUEUEVIEW = 1; 
	public static final int JOBVIEW = 2;
		
	/**
	 * Stored by the constructor; the fetch methods use the Connection passed to them instead.
	 */
	Connection connection;
	
	ArrayList hostList = null;
	ArrayList queueList = null;
	ArrayList jobList = null;
	
	String[][] hostC = null;
	String[][] queueC = null;
	String[][] jobC = null; 
	
	String[] hostColumnName = null;
	String[] queueColumnName = null;
	String[] jobColumnName = null;
	
	int maxColumnIndex = 0;
	
	public GridServerData(Connection connection) {
		this.connection = connection;
	}
	
	//
	// Collection elements from 3rd Party resources
	//
	public ArrayList getHostList(Connection connection)
	{
		// A null connection fetches nothing and returns the previous list (null if none yet); a
		// null or empty provider array yields an empty list.
		if (connection != null) {		
			// use this class's loader as the context loader during the call
			ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
			
			Host[] hosts = connection.getHosts();
								
			if (hosts != null && hosts.length != 0) 
				hostList = new ArrayList(Arrays.asList(hosts));
			else
				hostList = new ArrayList();
			
			Thread.currentThread().setContextClassLoader(oldClassLoader);
		}
		return hostList;		
	} 

	public ArrayList getHost() // list fetched by the last getHostList(Connection)
	{
		return hostList;		
	} 
	
	/**
	 * Returns the table last stored by getProperties for that view; it is null before then or for
	 * an unknown view code.
	 */
	public String[][] getDataCollection(int viewName) {
		String[][] c = null;
    	switch (viewName) {
    	case HOSTVIEW:
    		c = hostC;
    		break;
    	case QUEUEVIEW:
    		c = queueC;
    		break;
    	case JOBVIEW:
    		c = jobC;
    		break;
    	default:
    		break;
    	}  
    	return c;
	}
	
	public ArrayList getJobList(Connection connection) 
	{
		// Same contract as getHostList: a null connection returns the previous list, and a null or
		// empty array gives an empty list.
		if (connection != null) {		
			// use this class's loader as the context loader during the call
			ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
			
			JobSubmission[] jobs = connection.getSubmittedJobs();
					
			if (jobs != null && jobs.length != 0) 
				jobList = new ArrayList(Arrays.asList(jobs));
			else
				jobList = new ArrayList();
			
			Thread.currentThread().setContextClassLoader(oldClassLoader);
		}
		return jobList;		
	} 
	
	public ArrayList getJob() // list fetched by the last getJobList(Connection)
	{
		return jobList;		
	} 

	
	public ArrayList getQueueList(Connection connection) 
	{
		// Same contract as getHostList, applied to the connection's queues.
		if (connection != null) {		
			// use this class's loader as the context loader during the call
			ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
			
			Queue[] queues = connection.getQueues();
					
			if (queues != null && queues.length != 0) 
				queueList = new ArrayList(Arrays.asList(queues));
			else
				queueList = new ArrayList();
			
			Thread.currentThread().setContextClassLoader(oldClassLoader);
		}
		return queueList;		
	} 
	
	public ArrayList getQueue() // list fetched by the last getQueueList(Connection)
	{
		return queueList;		
	} 
	
	//
	// Deal with collection data
	//
	
	public ArrayList getDefaultColumnList(ArrayList listOfObjects)
	{
		// Labels come from the first element only, so an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		Manager aMgr = (Manager)listOfObjects.get(0);
		
		String[] defaultColumn = aMgr.getDefaultColumnLabels(Locale.getDefault());
		ArrayList list = new ArrayList();
		for (int i = 0; i < defaultColumn.length; i++) {
			list.add(defaultColumn[i].toString());
		}
		
		return list;
	}
	
	public ArrayList getTotalColumnList(ArrayList listOfObjects, int index)
	{
		ArrayList keyList = new ArrayList();
		Manager aMgr = (Manager)listOfObjects.get(index);
		Map properties = aMgr.getProperties(Locale.getDefault());
		// Key order follows the map's iteration order, which the provider's map type decides.
		Iterator iter = properties.entrySet().iterator();
		boolean haveMore = iter.hasNext();
		while (haveMore) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String)entry.getKey();
			keyList.add(key);
			haveMore = iter.hasNext();
		}
		return keyList;
	}
	
	public void getTotalColumnNameList(ArrayList listOfObjects, int viewName)
	{
		int maxSize = 0;
		int account = 0;
		// get the biggest Map to get a list of key values without any empty value
		for (int i = 0; i < listOfObjects.size(); i++) {
			Manager aMgr = (Manager)listOfObjects.get(i);
			Map properties = aMgr.getProperties(Locale.getDefault());
		    if (properties.size() > maxSize) {
		    	maxSize = properties.size();
		    	account = i;
		    }
		}
		
		ArrayList keyList = getTotalColumnList(listOfObjects, account);
		
		String[] str = new String[keyList.size()];
		keyList.toArray(str);
		// For an unknown view code the computed names are discarded.
		switch (viewName) {
    	case HOSTVIEW:
    		hostColumnName = str;
    		break;
    	case QUEUEVIEW:
    		queueColumnName = str;
    		break;
    	case JOBVIEW:
    		jobColumnName = str;
    		break;
    	}	
	}

	// 
	// Get a 2D Array from a manager
	//
	public String[][] getProperties(ArrayList list, String[] columnName, int viewName)
	{
		int row = list.size(); 
		int col = columnName.length;
		// Cells whose column has no matching property stay null.
		String[][] dataArray = new String[row][col];

		for (int i = 0; i < row; i++) {
			Manager m = (Manager)list.get(i);
			Map properties = m.getProperties(Locale.getDefault());
			
			Iterator iter = properties.entrySet().iterator();
			int index = 0;
			while(iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String)entry.getKey();
				String value = entry.getValue().toString();
				
				for (int j = 0; j < columnName.length; j ++) {
					// Keys match column names ignoring case, so columns {"Name","State"} with
					// properties {name=n1, load=2} give the row {"n1", null}; two equal column
					// names both receive the value.
					if((columnName[j]).toString().equalsIgnoreCase(key)) {
						dataArray[i][j] = value; 
					}
				}
				index++;				
			}				
		}
		
		// The table is cached only for the three known view codes but is returned in every case.
		switch (viewName) {
    	case HOSTVIEW:
    		hostC = dataArray;
    		break;
    	case QUEUEVIEW:
    		queueC = dataArray;
    		break;
    	case JOBVIEW:
    		jobC = dataArray;
    		break;
    	}
		return dataArray;
		
	}		
	
	public String[][] getHostDataArray() {
		return this.hostC;
	} 
	
	public String[][] getJobDataArray() {
		return this.jobC;
	}
	
	public String[][] getQueueDataArray() {		
		return this.queueC;
	}	
	
	
	public String[] getHostColumnName() {
		return hostColumnName;
	}
	
	public String[] getQueueColumnName() {
		return queueColumnName;
	}
	
	public String[] getJobColumnName() {
		return jobColumnName;
	}	
	
}
