/*
 * Request body of POST /selfServe/fileUpload/preview, pairing an importer index with output
 * parameters. Both fields are package-private, so code in this package can reach them without the
 * accessors.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

import com.ralnoro.bicommon.selfserv.service.dto.OutputParameters;

public class FilePreviewDto {
	
	Integer	importerIndex;
	OutputParameters outputParameters;
	
	public Integer getImporterIndex() {
		return importerIndex;
	}
	public void setImporterIndex(Integer importerIndex) {
		this.importerIndex = importerIndex;
	}
	public OutputParameters getOutputParameters() {
		return outputParameters;
	}
	public void setOutputParameters(OutputParameters outputParameters) {
		this.outputParameters = outputParameters;
	}
	@Override
	public String toString() {
		return "FilePreviewDto{" +
				"importerIndex=" + importerIndex +
				", outputParameters=" + outputParameters +
				'}';
	}
}
