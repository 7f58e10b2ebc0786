/*
 * Carries the description of one map service between parts of the admin client. It holds the
 * service's layer list, display name, server name, service name and URI, plus a second name that
 * is fixed when the object is built. Every field is read and written through plain getters and
 * setters that do no checks, so any field may be null.
 */
package com.ralnoro.adminClient.services.ESRIMap.DTO;

import java.util.List;

public class EsriMapServiceDTO 
{
  	protected List<EsriMapLayerDTO> mapLayers;  // List of map layers 
  	protected String  	 name;                  // display name
  	protected String  	 mapServer;             // map server name
  	protected String  	 mapServiceName;        // map service name
  	protected String  	 mapServiceURI;         // map service URI
  	protected String  	 originalName;          // Original name. 

  	// Constructors
  	public EsriMapServiceDTO()
  	{  		
  	}

  	@SuppressWarnings("unchecked")
	public EsriMapServiceDTO(List layers, String dtoName, String arcgisServer, String mapService, String iSiteURI )
  	{
  		// The raw list is cast without checking its elements. A list that holds other types is
  		// accepted here and fails only later, where an element is read as an EsriMapLayerDTO.
  		this.mapLayers =(List <EsriMapLayerDTO>) layers;
  		this.name= dtoName;
  		this.mapServer= arcgisServer;
  		this.mapServiceName = mapService;
  		this.mapServiceURI=iSiteURI;
  		// Both names start out equal. setName later changes only name, so originalName keeps the
  		// constructed value unless setOriginalName is called.
  		originalName=dtoName;
  	}
  	
    public String getName() {
		return name;
	}
    public void setName(String name) {
		this.name = name;
	}
    public String getMapServer() {
		return mapServer;
	}

	public void setMapServer(String mapServer) {
		this.mapServer = mapServer;
	}

	public String getMapServiceName() {
		return mapServiceName;
	}

	public void setMapServiceName(String mapServiceName) {
		this.mapServiceName = mapServiceName;
	}

	public String getMapServiceURI() {
		return mapServiceURI;
	}

	public void setMapServiceURI(String mapServiceURI) {
		this.mapServiceURI = mapServiceURI;
	}
	
	public String getOriginalName() {
		return originalName;
	}
	
	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public List<EsriMapLayerDTO> getMapLayers() {
		return mapLayers;
	}

	public void setMapLayers(List<EsriMapLayerDTO> mapLayers) {
		this.mapLayers = mapLayers;
	}

}
