/*
 * Holds the name of one map-layer field, set through the constructor or the setter.
 */
package com.ralnoro.adminClient.services.ESRIMap.DTO;

/**
 * One field of a map layer.
 */
public class EsriMapFieldDTO 
{
  	protected String  	 name;      // field name

  	public EsriMapFieldDTO()
  	{
  	}

	public EsriMapFieldDTO(String fieldName)
  	{
  		this.name = fieldName;
  	}

    public String getName() {
		return name;
	}

    public void setName(String name) {
		this.name = name;
	}
}
