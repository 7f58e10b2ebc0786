/*
 * Holds a table's library, name and id; getFullName gives "lib.name", or just the name when the
 * library is null.
 */
package com.ralnoro.adminClient.services.resultset.context;

public class TableInfo {
	private String name = null;
	private String lib = null;
	private String id = null;
	
	public TableInfo(String lib, String name, String id)
	{
		this.lib = lib;
		this.name = name;
		this.id = id;
	}
	
	public String getName(){
		return name;
	}

	public String getLib(){
		return lib;
	}
	
	public String getId(){
		return id;
	}
	
	public String getFullName(){
		String fullname = lib == null ? 
					name :
					String.format("%s.%s",lib,name);
		return fullname;
	}
}
