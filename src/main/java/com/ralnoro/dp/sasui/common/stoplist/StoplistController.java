/*
 * Maps three HTTP endpoints under /stoplist onto IStoplistService: reading the stoplist
 * preferences, saving them, and starting a stoplist table load. Each handler calls the service
 * once and turns the outcome into a status code. Missing input or a null result becomes an error
 * status. Only setPreferences turns a thrown exception into a status itself; exceptions from the
 * other two handlers propagate out of the handler.
 */
package com.ralnoro.dp.sasui.common.stoplist;

import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.lasr.table.service.ILasrTableService;
import com.ralnoro.dp.sasui.common.stoplist.dto.StoplistLoadDto;
import com.ralnoro.dp.sasui.common.stoplist.dto.StoplistPreferencesDto;
import com.ralnoro.dp.sasui.common.stoplist.service.IStoplistService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Exposes REST interface for managing stoplist properties
 */
@Controller
public class StoplistController {

    private Logger LOGGER = Logger.getLogger(getClass());

    /**
     * Injected by Spring; every handler delegates its work to this service.
     */
    @Autowired
    private IStoplistService _stoplistService;

    @Autowired
    private ILasrTableService _tableService;

    /**
     * Returns the preferences
     *
     * @return StoplistPreferencesDto
     *
     */
    @RequestMapping(value = "/stoplist/preferences", method = RequestMethod.GET)
    public
    @ResponseBody
    ResponseEntity<StoplistPreferencesDto> getPreferences() {

        StoplistPreferencesDto stoplistPreferences = _stoplistService.getPreferences();
        // A null preferences object is answered with 404 and no body, not an empty 200.
        if (stoplistPreferences != null) {
            return new ResponseEntity(stoplistPreferences, HttpStatus.OK);
        }
        return new ResponseEntity(HttpStatus.NOT_FOUND);
    }

    /**
     * Saves the preferences from the provided dto
     *
     * @param stoplistPreferences
     * @return returns an HttpStatus
     *
     */
    @RequestMapping(value = "/stoplist/preferences", method = RequestMethod.PUT, produces = "application/json", consumes
            = "application/json")
    public
    @ResponseBody
    ResponseEntity<Void> setPreferences(@RequestBody(required = true) StoplistPreferencesDto stoplistPreferences) {

        // Any exception from the service, including a failure to store the values, is answered
        // with 400 and no body; the exception is neither logged nor returned to the caller.
        try {
            _stoplistService.setPreferences(stoplistPreferences);
            return new ResponseEntity(HttpStatus.OK);
        } catch (Exception e) {
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }

    }

    /**
     * Loads the stoplist from the selected info
     *
     * @param stoplistLoadDto
     * @return returns the results of the stoplist load
     *
     */
    @RequestMapping(value = "/stoplist/load", method = RequestMethod.POST)
    public
    @ResponseBody
    ResponseEntity<SASCodeExecutionResultsDto> loadStoplist(@RequestBody StoplistLoadDto stoplistLoadDto) {

        // All four inputs are required, and if any is null the request is rejected with 404 before
        // the service is called. List contents are not checked here, such as how many entries
        // location holds.
        if (stoplistLoadDto.getTableName() == null || stoplistLoadDto.getFolder() == null || stoplistLoadDto
                .getLibraryId() == null || stoplistLoadDto.getLocation() == null) {
            return new ResponseEntity(HttpStatus.NOT_FOUND);
        }

        SASCodeExecutionResultsDto sasLogDto = _stoplistService.loadStoplist(stoplistLoadDto);
        // A null result from the service is answered with 409; a non-null one is returned as the
        // body with 200.
        if (sasLogDto == null) {
            return new ResponseEntity(HttpStatus.CONFLICT);
        }

        return new ResponseEntity(sasLogDto, HttpStatus.OK);
    }
}
