/* Stand-in for the outside platform API (see README): metadata repository client, a condition of a
 * search filter: an attribute compared with a value, or (no attribute) its components joined by "and". */
package com.ralnoro.services.information;

import com.ralnoro.standin.metadata.StoredObject;

import java.util.ArrayList;
import java.util.List;

public class FilterComponent {

	public static final int EQUALS = 0;
	public static final int STARTS_WITH = 2;

	private final String attribute;
	private final int operator;
	private final String value;
	private final List<FilterComponent> components = new ArrayList<FilterComponent>();

	public FilterComponent() {
		this(null, EQUALS, null);
	}

	public FilterComponent(String attribute, int operator, String value) {
		this.attribute = attribute;
		this.operator = operator;
		this.value = value;
	}

	/** 0: the components must all hold. */
	public void setAggregation(int aggregation) {
		if (aggregation != 0)
			throw new IllegalArgumentException("Only the and aggregation (0) is known: " + aggregation);
	}

	public void addComponent(FilterComponent component) {
		components.add(component);
	}

	public boolean matches(StoredObject object) {
		if (attribute != null) {
			String v = "PublicType".equalsIgnoreCase(attribute) ? com.ralnoro.standin.metadata.PublicTypes.of(object) : object.getAttribute(attribute);
			if (v == null || !(operator == STARTS_WITH ? v.startsWith(value) : v.equals(value)))
				return false;
		}
		for (FilterComponent c : components) {
			if (!c.matches(object))
				return false;
		}
		return true;
	}
}
