/*
 * Serves two sets of preferences, EV and VDB, over REST, each with a GET that reads and a PUT that
 * stores. All storage is delegated to IPreferencesService. The GETs return the DTO with 200, or
 * 404 when the service returns null. The PUTs require a JSON body, return 200 when the service
 * call completes, and turn any exception from it into 400. Exceptions from the GETs are not caught
 * and leave the handler.
 */
package com.ralnoro.dp.sasui.common.preferences;

import com.ralnoro.dp.sasui.common.preferences.dto.PreferencesEVDto;
import com.ralnoro.dp.sasui.common.preferences.dto.PreferencesVDBDto;
import com.ralnoro.dp.sasui.common.preferences.service.IPreferencesService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PreferencesController {

    private Logger LOGGER = Logger.getLogger(getClass());

    @Autowired
    private IPreferencesService _preferencesService;

    //EV

    @RequestMapping(value = "/preferences/ev", method = RequestMethod.GET)
    public @ResponseBody ResponseEntity<PreferencesEVDto> getPreferencesEV()
    {
    	PreferencesEVDto preferencesEV = _preferencesService.getPreferencesEV();

		// A null from the service is the only case answered with 404.
		if (preferencesEV != null)
		{
			return new ResponseEntity<>(preferencesEV, HttpStatus.OK);
		}

		return new ResponseEntity<>(HttpStatus.NOT_FOUND);
    }

    /**
     * A request must send JSON and accept JSON. Otherwise Spring rejects it before this method
     * runs, with 415 or 406.
     */
    @RequestMapping(value = "/preferences/ev", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public @ResponseBody ResponseEntity<Void> setPreferencesEV(@RequestBody(required = true) PreferencesEVDto preferencesEV)
    {
    	try
    	{
			_preferencesService.setPreferencesEV(preferencesEV);
			return new ResponseEntity<>(HttpStatus.OK);
    	}
    	catch (Exception e)
    	{
    		// Every exception, whatever its cause, becomes 400, and the exception is neither
    		// logged nor returned.
    		return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
    	}
    }

    //VDB

    @RequestMapping(value = "/preferences/vdb", method = RequestMethod.GET)
    public @ResponseBody ResponseEntity<PreferencesVDBDto> getPreferencesVDB()
    {
    	PreferencesVDBDto preferencesVDB = _preferencesService.getPreferencesVDB();

		// Same rule as the EV read: only a null result gives 404.
		if (preferencesVDB != null)
		{
			return new ResponseEntity<>(preferencesVDB, HttpStatus.OK);
		}

		return new ResponseEntity<>(HttpStatus.NOT_FOUND);
    }

    @RequestMapping(value = "/preferences/vdb", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public @ResponseBody ResponseEntity<Void> setPreferencesVDB(@RequestBody(required = true) PreferencesVDBDto preferencesVDB)
    {
    	try
    	{
			_preferencesService.setPreferencesVDB(preferencesVDB);
			return new ResponseEntity<>(HttpStatus.OK);
    	}
    	catch (Exception e)
    	{
    		// As with EV, any exception from the service becomes 400 with no body.
    		return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
    	}
    }
}
