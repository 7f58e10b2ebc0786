/*
 * Implements ILibraryService on top of two injected clients. The VA administrator service supplies
 * LASR libraries, engine-specific libraries and write permissions. The qualified content library
 * service supplies all libraries and single-library lookups. The other four methods wrap any
 * failure in a ServiceResponseException tagged "librariesService", but getLibraryById only logs a
 * warning and returns null.
 */
package com.ralnoro.dp.sasui.common.lasr.library.service;

import com.ralnoro.bicommon.admin.services.client.SASContentObject;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.dp.sasui.common.IConstants;
import com.ralnoro.dp.sasui.common.dto.ItemCollection;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.dp.sasui.common.lasr.library.dto.LasrLibraryPermissionsInputDto;
import com.ralnoro.dp.sasui.common.lasr.library.dto.LasrLibraryPermissionsOutputDto;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.platform.di.client.Library;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Service for LASR libraries.
 * 
 */
@Service
public class LibraryService implements ILibraryService {
	
	/** Logging Helper */
    private Logger LOGGER = Logger.getLogger(getClass());

	@Autowired
	private VAAdministratorServiceInterface _vaAdministratorService;

	/**
	 * Fully qualified because its simple name matches this class; the qualifier selects the bean
	 * named libraryContentService.
	 */
	@Autowired
	@Qualifier("libraryContentService")
	private com.ralnoro.svcs.content.platform.di.client.LibraryService _libraryService;
	

	@Override
	public List<SASContentObject> getLasrLibraries() {
		
		List<SASContentObject> retval = null;
		try {
			retval = _vaAdministratorService.getLasrLibraries();
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("librariesService").cause(e).build();
        }
		
		return retval;
		
	}
	
	@Override
	public Library getLibraryById(String libraryId)
	{
		Library retval = null;
		// Turns the bare id into the full identifier, so an id of abc is looked up as
		// abc/SASLibrary with the library object type.
		libraryId += "/SASLibrary";
		ObjectIdentity objectIdentity = new ObjectIdentity();
		objectIdentity.setObjectType(IConstants.LIBRARY_OBJECT_TYPE);
		objectIdentity.setId(libraryId);
		
		try {
			retval = _libraryService.getLibraryById(objectIdentity);
		} catch (Exception e) {
			// Errors are logged, not rethrown, so the method returns null and the controller
			// reports 404 for both a missing library and a failed lookup.
			LOGGER.warn(e);
		}
		
		return retval;
	}
	
	@Override
	public List<Library> getLibraries()
	{
		List<Library> retval = null;
		try {
			retval = _libraryService.getLibraries();
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("librariesService").cause(e).build();
        }
		
		return retval;
	}
	
	@Override
	public ItemCollection<SASContentObject> getLibrariesForEngine(String engine)
	{
		List<SASContentObject> results = null;
		// A null engine returns null without calling the administrator service.
		if (engine == null) return null;
		
		try {
			results = _vaAdministratorService.getLibrariesForEngine(engine );
			// Wraps the list in an ItemCollection here, unlike the other list methods, which
			// return plain lists for the controller to wrap.
			ItemCollection<SASContentObject> retval = new ItemCollection<SASContentObject>(results);
			return retval;
		} catch (Exception e) {
			throw new ServiceResponseException.Builder("librariesService")
					.message("Unable to retrieve libraries for engine " + engine + ".").cause(e).build();
		}
		
	}
	
	@Override
	public LasrLibraryPermissionsOutputDto getLibraryFolderPermissions(LasrLibraryPermissionsInputDto libraryInputDto) {
		
		LasrLibraryPermissionsOutputDto retval = new LasrLibraryPermissionsOutputDto();
        HashMap results = null;
		try {
			// The result map is read by its library and folder keys; if it is null, the resulting
			// NullPointerException is caught below and wrapped.
			results = _vaAdministratorService.isLibraryFolderWritable(libraryInputDto.getLibraryId(), libraryInputDto.getFolderId(), true, libraryInputDto.getTableName());
			// Boolean.parseBoolean yields true only for the text true in any letter case, so a
			// missing key, null or any other text reads as not writable.
			retval.setLibrary(Boolean.parseBoolean((String) results.get("library")));
			retval.setFolder(Boolean.parseBoolean((String) results.get("folder")));
		} catch (Exception e) {
			throw new ServiceResponseException.Builder("librariesService")
					.message("Unable to retrieve library and folder permissions for " + libraryInputDto.toString()  + ".").cause(e).build();
		}
		
		return retval;
		
	}

}
