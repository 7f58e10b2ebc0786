/* Stand-in for the outside platform API (see README): metadata repository client, a search
 * condition: the object's creation or modification date lies between the dates (a null one is open). */
package com.ralnoro.services.information.search;

import com.ralnoro.standin.metadata.StoredMetadata;
import com.ralnoro.standin.metadata.StoredObject;

import java.util.Date;

public class DateFilter implements SearchFilterInterface {

	public enum DateType { CREATED_DATE, MODIFIED_DATE }

	private final DateType type;
	private final Date start;
	private final Date end;

	public DateFilter(DateType type, Date start, Date end) {
		this.type = type;
		this.start = start;
		this.end = end;
	}

	public boolean accepts(StoredObject object) {
		Date date = StoredMetadata.date(object.getAttribute(type == DateType.CREATED_DATE ? "MetadataCreated" : "MetadataUpdated"));
		return date != null && (start == null || !date.before(start)) && (end == null || !date.after(end));
	}
}
