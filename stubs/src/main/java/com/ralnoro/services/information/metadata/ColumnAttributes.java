/* Stand-in for the outside platform API (see README): metadata repository client, a column's attributes, read from the
 * Column's metadata attributes of the same names. */
package com.ralnoro.services.information.metadata;

import java.util.function.Function;

public class ColumnAttributes {
	private final Function<String, String> attributes;

	/** attributes: the value of a Column's metadata attribute by name, or null. */
	public ColumnAttributes(Function<String, String> attributes) {
		this.attributes = attributes;
	}

	private String text(String name) {
		return attributes.apply(name);
	}

	private int number(String name) {
		String v = attributes.apply(name);
		return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
	}

	public String getColumnName() { return text("Name"); }
	public String getDescription() { return text("Desc"); }
	public String getSortOrder() { return text("SortOrder"); }
	public boolean isNullable() { return number("IsNullable") != 0; }
	public String getSummaryRole() { return text("SummaryRole"); }
	public String getSasInformat() { return text("SASInformat"); }
	public String getSasFormat() { return text("SASFormat"); }
	public int getColumnLength() { return number("ColumnLength"); }
	/** The java.sql.Types code. */
	public int getColumnType() { return number("ColumnType"); }
	public String getSasColumnName() { return text("SASColumnName"); }
	/** N (numeric) or C (character). */
	public String getSasColumnType() { return text("SASColumnType"); }
	public int getSasColumnLength() { return number("SASColumnLength"); }
	public int getSasPrecision() { return number("SASPrecision"); }
	public int getSasScale() { return number("SASScale"); }
	public int getBeginPosition() { return number("BeginPosition"); }
	public int getEndPosition() { return number("EndPosition"); }
}
