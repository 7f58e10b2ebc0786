/* Stand-in for the map server library (see README): a map layer's description, type only. */
package com.esri.arcgis.carto;

public interface IMapLayerInfo {

	String getName() throws Exception;
}
