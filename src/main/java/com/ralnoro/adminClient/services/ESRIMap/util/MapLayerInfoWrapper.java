/*
 * Wraps a map layer info object so that layers can be listed and sorted by name. toString reads
 * the layer name, or prints the stack trace and returns null if that throws. compareTo compares
 * two wrappers' names with the shared collator from Utils.
 */
package com.ralnoro.adminClient.services.ESRIMap.util;

import com.esri.arcgis.carto.IMapLayerInfo;

/**
 * A wrapper around maplayers. Override toString and manage the compareTo
 * operator for sorting.
 */

public final class MapLayerInfoWrapper  implements Comparable
{
	private IMapLayerInfo m_info;
	
    public MapLayerInfoWrapper(IMapLayerInfo info)
    {
    	m_info= info;
    }
    public String toString()
    {
    	try
        {
    	    return m_info.getName();
    	}
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        return null;
    }
    public int compareTo(Object a_layer)
    {
    	MapLayerInfoWrapper l_layerInfo = (MapLayerInfoWrapper)a_layer;
        return Utils.getCollator().compare(toString(), l_layerInfo.toString());
    }
    public IMapLayerInfo getMapLayerInfo()
    {
    	return m_info;
    }
}
