/*
 * Maps the self-serve REST paths onto one injected service. Each handler takes query parameters or
 * a JSON body, makes a single service call and wraps the result in a ResponseEntity. Every handler
 * answers 200 OK with whatever the service returned, except startServer, which answers 409
 * CONFLICT unless the result code is "0". Nothing is caught here, so a service exception leaves
 * the handler as is. The handlers share only the service reference, and they can be called in any
 * order.
 */
package com.ralnoro.dp.sasui.selfserve;

import com.ralnoro.bicommon.selfserv.service.dto.OutputParameters;
import com.ralnoro.bicommon.selfserv.service.dto.RefillData;
import com.ralnoro.dp.sasui.common.dto.ItemCollection;
import com.ralnoro.dp.sasui.common.dto.ResultsDto;
import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.selfserve.dto.DbmsLimitsDto;
import com.ralnoro.dp.sasui.selfserve.dto.DbmsTablesDto;
import com.ralnoro.dp.sasui.selfserve.dto.FilePreviewDto;
import com.ralnoro.dp.sasui.selfserve.dto.FileUploadDefaults;
import com.ralnoro.dp.sasui.selfserve.dto.StartServerDto;
import com.ralnoro.dp.sasui.selfserve.dto.TargetTableUniqueCheckDto;
import com.ralnoro.dp.sasui.selfserve.dto.TargetTableUniqueCheckResultsDto;
import com.ralnoro.dp.sasui.selfserve.service.ISasUiSelfServeService;
import com.ralnoro.svcs.workspace.client.types.ListFilesResponse;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Implements the Self-Serve REST APIs.
 */
@Controller
public class SelfServeController {

    private Logger LOGGER = LoggerFactory.getLogger(this.getClass());
	/**
	 * Spring fills this field, and every handler below delegates to it.
	 */
	@Autowired
	private ISasUiSelfServeService _selfServeService;
    
	/**
	 * Returns the service's capability strings as a JSON item collection with 200.
	 */
	@RequestMapping(value = "/selfServe/capabilities", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<ItemCollection<String>> getFileUploadCapabilities() {
		
		ItemCollection<String> retval = null;
		retval = _selfServeService.getCapabilities();
		return new ResponseEntity<ItemCollection<String>>(retval, HttpStatus.OK);
    }
   
	/**
	 * Returns the DBMS license strings from the service, again always with 200.
	 */
	@RequestMapping(value = "/selfServe/dbmsLicenses", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<ItemCollection<String>> getFileUploadDbmsLicenses() {
		
		ItemCollection<String> retval = null;
		retval = _selfServeService.getDbmsLicenses();
		return new ResponseEntity<ItemCollection<String>>(retval, HttpStatus.OK);
    }
	
	/**
	 * Returns the FileUploadDefaults object, with session, server, settings and preferences nested
	 * inside it.
	 */
	@RequestMapping(value = "/selfServe/defaults", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<FileUploadDefaults> getSelfServe() {
		
		FileUploadDefaults retval = null;
		retval = _selfServeService.getDefaults();
		return new ResponseEntity<FileUploadDefaults>(retval, HttpStatus.OK);
    }

   /**
    * The importer index is a required query parameter, so Spring rejects a missing or non-integer
    * value before this method runs.
    */
   @RequestMapping(value = "/selfServe/fileUpload/preProcess", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<RefillData> preProcess(@RequestParam(required = true) Integer importerIndex) {

       RefillData retval = null;
       retval = _selfServeService.preProcess(importerIndex);

       return new ResponseEntity<RefillData>(retval, HttpStatus.OK);
   }
   
   /**
    * Shares the Java name preProcess with the handler above, but Spring routes it by its own path.
    * It takes the importer index inside the JSON body, in FilePreviewDto, and not as a query
    * parameter.
    */
   @RequestMapping(value = "/selfServe/fileUpload/preview", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<ResultsDto> preProcess(@RequestBody(required = true) FilePreviewDto dto) {

       ResultsDto retval = null;
       retval = _selfServeService.preview(dto);

       return new ResponseEntity<ResultsDto>(retval, HttpStatus.OK);
   }
   
   /**
    * Uses POST so the app server and the import options can come in as a JSON body; the table
    * names come back as an item collection.
    */
   @RequestMapping(value = "/selfServe/dbms/tables", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<ItemCollection<String>> dbmsTables(@RequestBody(required = true) DbmsTablesDto dto) {

       ItemCollection retval = null;
       retval = _selfServeService.getDbmsTables(dto);

       return new ResponseEntity<ItemCollection<String>>(retval, HttpStatus.OK);
   }
   
   /**
    * Takes no input; the limits come wholly from the service.
    */
   @RequestMapping(value = "/selfServe/dbms/limits", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<DbmsLimitsDto> getDbmsLimits() {

       DbmsLimitsDto retval = null;
       retval = _selfServeService.getDbmsLimits();

       return new ResponseEntity<DbmsLimitsDto>(retval, HttpStatus.OK);
   }
   
   /**
    * Only three fields of the body are passed on, in this order: library FQID, server context name
    * and table name.
    */
   @RequestMapping(value = "/selfServe/actions/startServer", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<SASCodeExecutionResultsDto> startLASRifNotStarted(@RequestBody(required = true) StartServerDto startServerDto) {

       SASCodeExecutionResultsDto retval = null;
       retval = _selfServeService.startLASRifNotStarted(startServerDto.getLibraryFQID(), 
    		   												startServerDto.getServerContextName(), 
    		   												startServerDto.getTableName());

       // Starts as CONFLICT, so a null result, a null result code or any code other than "0"
       // answers 409 while still sending the body, even a null one.
       HttpStatus status = HttpStatus.CONFLICT;
       // The code is compared as a string: "0" gives 200, but "00" or " 0" stays 409.
       if(retval != null && retval.getResultCode() != null && retval.getResultCode().equals("0")) {
    	   status = HttpStatus.OK;
       }
       return new ResponseEntity<SASCodeExecutionResultsDto>(retval, status);
   }
   
   /**
    * Takes a flat string-to-string map with PUT and sends back the map the service returns.
    */
   @RequestMapping(value = "/selfServe/actions/setPreferences", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<Map<String, String>> setPreferences(@RequestBody(required = true) HashMap<String, String> preferenceMap) {

       Map<String, String> retval 								= null;
       retval													= _selfServeService.setPreferences(preferenceMap);

       return new ResponseEntity<Map<String, String>>(retval, HttpStatus.OK);
   }


   /**
    * Has the same map-in, map-out shape as setPreferences, but uses POST.
    */
   @RequestMapping(value = "/selfServe/actions/checkPermissions", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<Map<String, String>> checkPermissions(@RequestBody(required = true) HashMap<String, String> permissionsMap) {

       Map<String, String> retval 								= null;
       retval = _selfServeService.checkPermissions(permissionsMap);

       return new ResponseEntity<Map<String, String>>(retval, HttpStatus.OK);
   }


   /**
    * Each flag in the result is a Boolean object and may be null.
    */
   @RequestMapping(value = "/selfServe/actions/uniqueCheck", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<TargetTableUniqueCheckResultsDto> uniqueCheck(@RequestBody(required = true) TargetTableUniqueCheckDto dto) {

       TargetTableUniqueCheckResultsDto retval 								= null;
       retval = _selfServeService.uniqueCheck(dto);

       return new ResponseEntity<TargetTableUniqueCheckResultsDto>(retval, HttpStatus.OK);
   }

   /**
    * Combines two required query parameters with a JSON body; the service takes the output
    * parameters before the importer index, so the order differs from the request.
    */
   @RequestMapping(value = "/selfServe/fileUpload/importFileData", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<OutputParameters> importFileData(
		   @RequestParam(required = true) String defaultAppServerName, 
		   @RequestParam(required = true) Integer importerIndex,
		   @RequestBody(required = true) OutputParameters outputParameters) {

       OutputParameters retval = null;
       retval = _selfServeService.importFileData(defaultAppServerName, outputParameters, importerIndex);

       return new ResponseEntity<OutputParameters>(retval, HttpStatus.OK);
   }
   
   
   @RequestMapping(value = "getChildrenByPath", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<ListFilesResponse> getChildrenByPath(@RequestParam String path){
	   ListFilesResponse retval = new ListFilesResponse();
      
	   retval = _selfServeService.getFilesByPath(path);
	   return new ResponseEntity<ListFilesResponse>(retval, HttpStatus.OK);
   }

   /**
    * Lists the root with no parameters and, like getChildrenByPath, sits outside the /selfServe
    * prefix.
    */
   @RequestMapping(value = "getFilesInRoot", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
   public @ResponseBody ResponseEntity<ListFilesResponse> getRootItem(){
	   ListFilesResponse retval = new ListFilesResponse();
      
	   retval = _selfServeService.getFilesInRoot();
	   return new ResponseEntity<ListFilesResponse>(retval, HttpStatus.OK);
   }
}
