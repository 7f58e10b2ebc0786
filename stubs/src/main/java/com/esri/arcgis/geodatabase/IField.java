/* Stand-in for the map server library (see README): a field of a layer, type only. */
package com.esri.arcgis.geodatabase;

public interface IField {

	String getName() throws Exception;
}
