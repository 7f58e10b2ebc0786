/*
 * Lists, saves, edits and deletes map service records. Listing filters the shared MapServerUtils
 * list by server, and each write goes to a new MapServiceItem. A write returns the given DTO when
 * the item answers "Y" and null otherwise. The item's write methods shown only return "Y" or
 * throw, so an MTException passes straight to the caller.
 */
package com.ralnoro.adminClient.services.ESRIMap;

import com.ralnoro.adminClient.services.ESRIMap.DTO.EsriMapServiceDTO;
import com.ralnoro.adminClient.services.ESRIMap.util.MTException;
import com.ralnoro.adminClient.services.ESRIMap.util.MapServerUtils;

import java.util.ArrayList;
import java.util.List;

public class ESRIMapService{


	public List<EsriMapServiceDTO> getMapServices(String serverName) throws MTException
	{
		MapServerUtils maputil = MapServerUtils.getSingletonInstance();
		List<EsriMapServiceDTO> mapDTOs = new ArrayList<EsriMapServiceDTO>();
		// A null or empty serverName keeps every entry; otherwise only entries whose map server
		// equals it exactly are returned.
		for(Object dto : maputil.getMapServices())
			if(serverName == null || serverName.length() == 0 || serverName.equals(((EsriMapServiceDTO) dto).getMapServer()))
				mapDTOs.add((EsriMapServiceDTO) dto);
		return mapDTOs;
		
	}
	
	public EsriMapServiceDTO saveMapService(EsriMapServiceDTO dto) throws MTException
	{

		MapServerUtils maputil = MapServerUtils.getSingletonInstance();
		MapServiceItem itemutil = new MapServiceItem();
		// setServerComponent throws NullPointerException when no server carries the DTO's map
		// server name, so an unknown server fails before anything is written.
		itemutil.setServerComponent(maputil.getServerByname(dto.getMapServer()));
		if(itemutil.persist(dto).equals("Y"))
			return dto;
		else
			return null;
		
	}
	
	public EsriMapServiceDTO editMapService(EsriMapServiceDTO dto) throws MTException
	{
		MapServiceItem itemutil = new MapServiceItem();
		// Editing goes through update, which rebuilds the whole table collection from the DTO's
		// layers instead of patching the existing columns.
		if(itemutil.update(dto).equals("Y"))
			return dto;
		else
			return null;
		
	}
	
	public EsriMapServiceDTO delMapService(EsriMapServiceDTO dto) throws MTException
	{
		MapServiceItem itemutil = new MapServiceItem();
		if(itemutil.delete(dto).equals("Y"))
			return dto;
		else
			return null;
	}
	
}
