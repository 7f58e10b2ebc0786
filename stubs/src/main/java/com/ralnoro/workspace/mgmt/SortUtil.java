/* Stand-in for the outside platform API (see README): desktop console client library, sorting by display name. */
package com.ralnoro.workspace.mgmt;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.workspace.mgmt.visuals.MetadataObjectCellRenderer;

public class SortUtil {

	/** A new list of the items in ascending order of their display names, ignoring case. */
	public static List sortAscending(List items) {
		List<Object> sorted = new ArrayList<Object>(items);
		sorted.sort((a, b) -> MetadataObjectCellRenderer.getDisplayName(a).compareToIgnoreCase(MetadataObjectCellRenderer.getDisplayName(b)));
		return sorted;
	}
}
