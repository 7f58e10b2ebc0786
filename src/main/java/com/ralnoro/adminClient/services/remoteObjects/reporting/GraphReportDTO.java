/*
 * Carries two DOM documents, a data file and a view file, in public fields.
 */
package com.ralnoro.adminClient.services.remoteObjects.reporting;

import org.w3c.dom.Document;

public class GraphReportDTO {
	
	public Document dataFile;
	public Document viewFile;

	/**
	 * default constructor
	 */
	public GraphReportDTO() {
		super();
	}

}
