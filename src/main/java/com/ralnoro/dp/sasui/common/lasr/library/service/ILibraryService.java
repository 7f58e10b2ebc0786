/*
 * Declares the library operations the controller depends on: listing LASR libraries, listing all
 * libraries, fetching one library by id, listing libraries for an engine, and checking library and
 * folder write permission.
 */
package com.ralnoro.dp.sasui.common.lasr.library.service;

import com.ralnoro.bicommon.admin.services.client.SASContentObject;
import com.ralnoro.dp.sasui.common.dto.ItemCollection;
import com.ralnoro.dp.sasui.common.lasr.library.dto.LasrLibraryPermissionsInputDto;
import com.ralnoro.dp.sasui.common.lasr.library.dto.LasrLibraryPermissionsOutputDto;
import com.ralnoro.svcs.content.platform.di.client.Library;

import java.util.List;

/**
 * Service layer interface for LASR Libraries
 *
 */
public interface ILibraryService {
    List<SASContentObject> getLasrLibraries();
	List<Library> getLibraries();
	/**
	 * Takes the bare id; the implementation appends the /SASLibrary suffix itself.
	 */
	Library getLibraryById(String libraryId);
	ItemCollection<SASContentObject> getLibrariesForEngine(String engineName);
	LasrLibraryPermissionsOutputDto getLibraryFolderPermissions(LasrLibraryPermissionsInputDto libraryInputDto);
}
