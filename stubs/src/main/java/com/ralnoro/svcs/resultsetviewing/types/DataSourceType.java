/* Stand-in for the outside platform API (see README): result-set viewing service types, where and how to connect. */
package com.ralnoro.svcs.resultsetviewing.types;

import java.util.ArrayList;
import java.util.List;

public class DataSourceType {
	private String uri;
	private final List<NameValuePairType> properties = new ArrayList<NameValuePairType>();

	public String getURI() {
		return uri;
	}

	public void setURI(String uri) {
		this.uri = uri;
	}

	/** The live list of connection properties. */
	public List<NameValuePairType> getProperties() {
		return properties;
	}
}
