/*
 * Wraps a geodatabase field so that it can be shown and sorted by name. toString returns the
 * field's name, or prints the stack trace and returns null if reading the name throws. compareTo
 * orders two wrappers with the shared collator from Utils.
 */
package com.ralnoro.adminClient.services.ESRIMap.util;

import com.esri.arcgis.geodatabase.IField;

public class FieldWrapper  implements Comparable
{
	private IField m_field;
	
    public FieldWrapper(IField field)
    {
    	m_field= field;
    }
    public String toString()
    {
    	try
        {
    	    return m_field.getName();
    	}
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        return null;
    }
    public int compareTo(Object a_layer)
    {
    	FieldWrapper l_layerInfo = (FieldWrapper)a_layer;
        return Utils.getCollator().compare(toString(), l_layerInfo.toString());
    }
    public IField getField()
    {
    	return m_field;
    }
}
