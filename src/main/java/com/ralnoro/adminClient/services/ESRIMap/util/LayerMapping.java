/*
 * Pairs a name with a list of field identifiers. The list is built from one string, from an array
 * whose elements are each converted with toString, or from a caller's list that is kept as it is.
 * Instances sort by name using the shared collator.
 */
package com.ralnoro.adminClient.services.ESRIMap.util;

import java.util.List;
import java.util.Vector;

/**
 * Class to allow ESRI layers to be associated with SAS sources and keys
 */
public class LayerMapping implements Comparable
{
    private final String name;
    private List m_ids;
    public LayerMapping(String value, String field)
    {
    	name=value;
    	m_ids = new Vector(1);
    	m_ids.add(field);
    	
    }
    public LayerMapping(String value, Object[] fields)
    {
    	name=value;
    	m_ids = new Vector (fields.length);
    	for (int i=0; i<fields.length; i++)
    	{
    		m_ids.add(fields[i].toString());
    	}
    	
    }
    public LayerMapping(String value, List fields)
    {
    	name=value;
    	// The caller's list is stored itself, not copied, so later changes to that list show
    	// through getFields.
    	m_ids =fields;
    	
    }
    public List getFields()
    {
        return m_ids;
    }
    public void setFields(Object[] value)
    {
    	m_ids = new Vector (value.length);
    	for (int i=0; i<value.length; i++)
    	{
    		m_ids.add(value[i].toString());
    	}

    }
    public String getName()
    {
        return toString();
    }
    public String toString()
    {
    	return name;
    }

    public String getDisplayString()
    {
    	// Joins the name, Utils.DASH and the list's own text. For example, name Roads with fields
    	// ID and KEY gives "Roads - [ID, KEY]".
    	return getName() + Utils.DASH + m_ids;  
    }
    public int compareTo(Object a_layer)
    {
    	LayerMapping l_layerInfo = (LayerMapping)a_layer;
        return Utils.getCollator().compare(name, l_layerInfo.name);
    }
}
