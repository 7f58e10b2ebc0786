/* Stand-in for the outside platform API (see README): the self-service import of uploaded files. */
package com.ralnoro.bicommon.selfserv.service;

import java.util.List;

import com.ralnoro.bicommon.selfserv.common.PreviewRetDTO;
import com.ralnoro.bicommon.selfserv.service.dto.OutputParameters;
import com.ralnoro.bicommon.selfserv.service.dto.RefillData;
import com.ralnoro.bicommon.selfserv.service.dto.SASContent;
import com.ralnoro.bicommon.selfserv.workspace.SASExcutionException;

public interface IFileUploaderService {

	String getSessionUserName();

	String getSessionQueryString();

	String getDefaultWorkspaceServer();

	String getMaxUploadSizeMegabytes();

	String getValidMemNameOption(String workspaceServer);

	SASContent getDefaultLibrary();

	SASContent getDefaultLocation();

	Boolean getBuildDataCapability();

	RefillData preprocess(Integer importerIndex);

	List<PreviewRetDTO> preview(Integer importerIndex, OutputParameters parameters) throws SASExcutionException;

	OutputParameters importFileData(String appServerName, OutputParameters parameters, Integer importerIndex) throws SASExcutionException;
}
