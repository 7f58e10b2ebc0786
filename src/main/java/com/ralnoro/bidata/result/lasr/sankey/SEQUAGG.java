/*
 * Defines sequence aggregation keywords, including synonyms such as AVG and AVERAGE, and maps each
 * keyword string back to its constant.
 */
package com.ralnoro.bidata.result.lasr.sankey;

import java.util.HashMap;
import java.util.Map;

public enum SEQUAGG {
	AVERAGE("AVERAGE"),
	AVG( "AVG"),
	MAX( "MAX"),
	MAXIMUM("MAXIMUM"),
	MEAN("MEAN"),
	MIN( "MIN"),
	MINIMUM("MINIMUM"),
	SUM( "SUM"),
	TOTAL("TOTAL");
	
    static Map<String, SEQUAGG> byName = new HashMap<String, SEQUAGG>();
    static{
        // Each constant's value string is distinct, so no entry overwrites another.
        for (SEQUAGG e : values()) {
        	byName.put(e.getValue(), e);
        }
    }
	
	String value;

	SEQUAGG(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Matching is exact and case-sensitive, so "avg" or an unknown keyword returns null.
	 */
	public static SEQUAGG getByValue(String value) {
        return byName.get(value);
    }
}
