/*
 * Holds a table's name, FQID, description and location, all starting as empty strings. Tables sort
 * by FQID through compareTo.
 */
package com.ralnoro.adminClient.services.remoteObjects.library;

public class SASTableDTO implements Comparable {
	protected String name;
	protected String fqid;
	protected String description;
	protected String location;
	
	public SASTableDTO() {
		super();
		name=fqid=description=location="";
	}
	
	public String getName()
	{
		return name;
	}
	public void setName(String value)
	{
		this.name=value;
	}

	public String getFQID()
	{
		return fqid;
	}
	public void setFQID(String value)
	{
		this.fqid=value;
	}	
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String value)
	{
		this.description=value;
	}	
	public String getLocation()
	{
		return location;
	}
	
	public void setLocation(String value)
	{
		this.location=value;
	}	

	/**
	 * Orders tables by comparing their FQID strings. Any object that is not a SASTableDTO is
	 * reported as equal (0), so sorting a mixed list leaves those objects unordered relative to
	 * the tables.
	 */
	@Override
	public int compareTo(Object o) {
		if (o instanceof SASTableDTO) {
			return getFQID().compareTo(((SASTableDTO) o).getFQID());
		}
			return 0;
	}
}
