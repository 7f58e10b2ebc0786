/*
 * Holds a layer's name and the list of its field objects. The list is stored as given, by
 * reference.
 */
package com.ralnoro.adminClient.services.ESRIMap.DTO;

import java.util.List;

/**
 * One layer of a map service and its fields (EsriMapFieldDTO).
 */
public class EsriMapLayerDTO 
{
  	protected String  	 name;      // layer name
  	protected List<EsriMapFieldDTO> fields; // the layer's fields

  	public EsriMapLayerDTO()
  	{
  	}

  	/**
  	 * The raw list is cast without checking its elements, so a wrong element type only fails
  	 * later, when an element is read as EsriMapFieldDTO.
  	 */
  	@SuppressWarnings("unchecked")
	public EsriMapLayerDTO(String layerName, List layerFields)
  	{
  		this.name = layerName;
  		this.fields = (List<EsriMapFieldDTO>) layerFields;
  	}

    public String getName() {
		return name;
	}

    public void setName(String name) {
		this.name = name;
	}

	public List<EsriMapFieldDTO> getFields() {
		return fields;
	}

	public void setFields(List<EsriMapFieldDTO> fields) {
		this.fields = fields;
	}
}
