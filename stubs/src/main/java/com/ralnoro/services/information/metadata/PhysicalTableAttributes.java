/* Stand-in for the outside platform API (see README): metadata repository client, a table's attributes. */
package com.ralnoro.services.information.metadata;

public class PhysicalTableAttributes {
	private final String sasTableName;

	public PhysicalTableAttributes(String sasTableName) {
		this.sasTableName = sasTableName;
	}

	public String getSasTableName() {
		return sasTableName;
	}
}
