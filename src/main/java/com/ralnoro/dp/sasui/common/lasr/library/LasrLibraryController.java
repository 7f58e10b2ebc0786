/*
 * Exposes REST endpoints over library data and hands each request to the injected ILibraryService.
 * The list endpoints answer 204 No Content when the service yields null or an empty list, and
 * otherwise 200 with the list wrapped in an ItemCollection. The two single-library routes share
 * one helper that maps a null result to 404. Service exceptions are rethrown as
 * ServiceResponseException tagged "librariesService", except in the engine lookup, which returns
 * the service result directly.
 */
package com.ralnoro.dp.sasui.common.lasr.library;

import com.ralnoro.bicommon.admin.services.client.SASContentObject;
import com.ralnoro.dp.sasui.common.dto.ItemCollection;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.dp.sasui.common.lasr.library.dto.LasrLibraryPermissionsInputDto;
import com.ralnoro.dp.sasui.common.lasr.library.dto.LasrLibraryPermissionsOutputDto;
import com.ralnoro.dp.sasui.common.lasr.library.service.ILibraryService;
import com.ralnoro.svcs.content.platform.di.client.Library;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller for LASR Libraries.
 * 
 */
@Controller
public class LasrLibraryController {
	
	@SuppressWarnings("unused")
	private Logger LOGGER = Logger.getLogger(getClass());
    
	/**
	 * Single service dependency; every endpoint reads through it and the controller keeps no other
	 * state.
	 */
	@Autowired
    private ILibraryService _libraryService;
	
	/**
	 * GET /lasr/libraries
	 */
	@RequestMapping(value="/lasr/libraries", method=RequestMethod.GET)
	public @ResponseBody ResponseEntity<ItemCollection<SASContentObject>> getLasrLibraries() {
    	// Starts as null so the emptiness check below also covers a service that returns null
    	// instead of a list.
    	List<SASContentObject> lasrLibs = null;
    	try {
        	lasrLibs = _libraryService.getLasrLibraries();
    		
    	} catch (Exception e) {
    		// Any failure, checked or not, becomes a ServiceResponseException carrying the
    		// original cause, so callers see one exception type for library failures.
    		throw new ServiceResponseException.Builder("librariesService")
    		              .cause(e)
    		              .build();
    	}

    	// Null and empty are treated alike: both yield 204 with no body rather than 200 with an
    	// empty collection.
    	if (lasrLibs == null || lasrLibs.isEmpty())
    		return new ResponseEntity<ItemCollection<SASContentObject>>(HttpStatus.NO_CONTENT);
    	else {

    		ItemCollection<SASContentObject> collection = new ItemCollection<SASContentObject>();
    		collection.setItems(lasrLibs);
        	return new ResponseEntity<ItemCollection<SASContentObject>>(collection, HttpStatus.OK);
    	}

	}


	/**
	 * GET /lasr/libraries/{id}/SASLibrary
	 * @param id
	 * @return a Library object
	 */
	@RequestMapping(value="/lasr/libraries/{id:.+}/SASLibrary", method=RequestMethod.GET)
	public @ResponseBody ResponseEntity<Library> getLasrLibrary(@PathVariable String id) {
  
		// Delegates to the shared helper, which maps a missing library to 404; the .+ in the
		// mapping keeps dots in the id from being cut off as a file extension.
		return getLibraryResponseEntity(id); 
	}

	/**
	 * GET /libraries (ALL)
	 */
	@RequestMapping(value="/libraries", method=RequestMethod.GET)
	public @ResponseBody ResponseEntity<ItemCollection<Library>> getLibraries() {

    	List<Library> libraries = null;
    	try {
            libraries = _libraryService.getLibraries();
    		
    	} catch (Exception e) {
    		throw new ServiceResponseException.Builder("librariesService")
    		              .cause(e)
    		              .build();
    	}

    	// Same null-or-empty rule as the LASR list: either case gives 204.
    	if (libraries == null || libraries.isEmpty())
    		return new ResponseEntity<ItemCollection<Library>>(HttpStatus.NO_CONTENT);
    	else {

    		ItemCollection<Library> collection = new ItemCollection<Library>();
    		collection.setItems(libraries);
        	return new ResponseEntity<ItemCollection<Library>>(collection, HttpStatus.OK);
    	}
	}

	
	/**
	 * GET /libraries/{id}/SASLibrary
	 * @param id
	 * @return a Library object
	 */
	@RequestMapping(value="/libraries/{id:.+}/SASLibrary", method=RequestMethod.GET)
	public @ResponseBody ResponseEntity<Library> getLibrary(@PathVariable String id) {
  
		return getLibraryResponseEntity(id); 
	}
	
	/**
	 * Shared by both SASLibrary routes, so the LASR and general paths resolve an id the same way.
	 */
	private ResponseEntity<Library> getLibraryResponseEntity(@PathVariable String id) {
		Library library = null;
		try {
			library = _libraryService.getLibraryById(id); 
    		
    	} catch (Exception e) {
    		throw new ServiceResponseException.Builder("librariesService")
    		              .cause(e)
    		              .build();
    	}

		// A null library means not found; because LibraryService.getLibraryById logs and swallows
		// lookup errors and returns null, a failed lookup also surfaces here as 404 rather than as
		// an exception.
		if (library != null)
    			return new ResponseEntity<Library>(library, HttpStatus.OK);

		return new ResponseEntity<>(HttpStatus.NOT_FOUND);        	
	}
	
	/**
	 * POST /lasr/libraries/permission
	 */
	@RequestMapping(value="/lasr/libraries/permission", method=RequestMethod.POST)
	public @ResponseBody ResponseEntity<LasrLibraryPermissionsOutputDto> getLibraryFolderPermissions(@RequestBody LasrLibraryPermissionsInputDto libraryInputDto) {
		
		LasrLibraryPermissionsOutputDto libraryOutputDto;

		try {
			// The service fills the output with two booleans, one for the library and one for the
			// folder, read from the administrator service's writability check.
			libraryOutputDto = _libraryService.getLibraryFolderPermissions(libraryInputDto);
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("librariesService").cause(e).build();
        }
		
		// Always 200 once the service returns, since any failure is rethrown above.
		return new ResponseEntity<LasrLibraryPermissionsOutputDto>(libraryOutputDto, HttpStatus.OK);
	}
	
	
	/**
	 * Gets a list of all the libraries that the server supports for a given server type
	 * @param engineName the server type
	 * @return a list of libraries
	 */
	@RequestMapping(value = "/actions/librariesByEngine/{engineName}", method = RequestMethod.GET, produces = {MediaType.APPLICATION_JSON_VALUE})
	public @ResponseBody ResponseEntity<ItemCollection<SASContentObject>> getLibrariesByEngine(@PathVariable String engineName){



		ItemCollection<SASContentObject> retval = null;

			// No try block here, so exceptions from the service propagate as the service threw
			// them; a null result still gives 200 with an empty body.
			retval = _libraryService.getLibrariesForEngine(engineName);

		
		return new ResponseEntity<ItemCollection<SASContentObject>>(retval, HttpStatus.OK);
		
	}
}
