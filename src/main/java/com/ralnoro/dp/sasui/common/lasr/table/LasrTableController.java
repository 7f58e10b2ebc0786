/*
 * Spring MVC controller that exposes the /lasr/tables REST endpoints and turns calls to
 * ILasrTableService into HTTP responses. Most endpoints first ask the service whether the table
 * (or, for the load job, the job) exists and answer 404 before doing any work. Then they call one
 * service method and wrap its result in a ResponseEntity. A null or failed result maps to 404, 409
 * or 400 depending on the endpoint. The controller keeps no state of its own besides the injected
 * service, and deletes are serialized through a synchronized method.
 */
package com.ralnoro.dp.sasui.common.lasr.table;

import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.dp.sasui.common.dto.ItemCollection;
import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.ChangeSourceTableDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.LoadTableDefaultsDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.LoadTableDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.LoadTableUniqueDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.ReloadCheckDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.TableStatusDto;
import com.ralnoro.dp.sasui.common.lasr.table.service.ILasrTableService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LasrTableController {
    private Logger LOGGER = Logger.getLogger(this.getClass());

    /**
     * Field-injected by Spring and shared by every endpoint; the service does all table work, and
     * this class only chooses HTTP statuses from its answers.
     */
    @Autowired
    private ILasrTableService _tableService;


    /**
     * Lists all source tables; an empty list yields 204 No Content with no body rather than 200
     * with an empty collection.
     */
    @RequestMapping(value = "/lasr/tables", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<ItemCollection<SourceTable>> getTables() {
        List<SourceTable> sourceTableDtos = _tableService.getSourceTables();
        if (!sourceTableDtos.isEmpty()) {
            ItemCollection<SourceTable> collection = new ItemCollection<SourceTable>();
            collection.setItems(sourceTableDtos);

            return new ResponseEntity(collection, HttpStatus.OK);
        }
        return new ResponseEntity<ItemCollection<SourceTable>>(HttpStatus.NO_CONTENT);
    }

    /**
     * The {id:.+} pattern lets ids containing dots reach the method whole, instead of Spring
     * treating the part after the last dot as a file extension; every id route here uses it.
     */
    @RequestMapping(value = "/lasr/tables/{id:.+}", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<SourceTable> getTable(@PathVariable String id) {
        // Existence is checked first, so an unknown id returns 404 without calling getSourceTable;
        // a null from getSourceTable also ends in 404.
        boolean exists = _tableService.tableExists(id);
        if (!exists) {
            return new ResponseEntity<SourceTable>(HttpStatus.NOT_FOUND);
        }
        SourceTable sourceTable = _tableService.getSourceTable(id);
        if (sourceTable != null) {
            return new ResponseEntity<SourceTable>(sourceTable, HttpStatus.OK);
        }
        return new ResponseEntity<SourceTable>(sourceTable, HttpStatus.NOT_FOUND);
    }

    /**
     * Same existence-then-fetch flow as getTable, returning the suggested load settings for the
     * table, or 404 if the service returns none.
     */
    @RequestMapping(value = "/lasr/tables/{id:.+}/defaults", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<LoadTableDefaultsDto> getLoadTableDefaults(@PathVariable String id) {
        boolean exists = _tableService.tableExists(id);
        if (!exists) {
            return new ResponseEntity<LoadTableDefaultsDto>(HttpStatus.NOT_FOUND);
        }
        LoadTableDefaultsDto defaults = _tableService.getLoadTableDefaults(id);
        if (defaults != null) {
            return new ResponseEntity<LoadTableDefaultsDto>(defaults, HttpStatus.OK);
        }
        return new ResponseEntity<LoadTableDefaultsDto>(HttpStatus.NOT_FOUND);
    }

    /**
     * Existence here is checked with loadJobExists rather than tableExists, so a known table with
     * no load job still gets 404 with a null body.
     */
    @RequestMapping(value = "/lasr/tables/{id:.+}/loadjob", method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public ResponseEntity<DALoadJob> getDaJob(@PathVariable String id) {
        DALoadJob daJob = null;
        boolean exists = _tableService.loadJobExists(id);
        if (!exists) {
            return new ResponseEntity<DALoadJob>(daJob, HttpStatus.NOT_FOUND);
        }
        daJob = _tableService.getJobByTable(id);
        return new ResponseEntity<DALoadJob>(daJob, HttpStatus.OK);
    }

    /**
     * After the existence check the status is returned with 200 as is, with no null check on the
     * service result.
     */
    @RequestMapping(value = "/lasr/tables/{id:.+}/status", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<TableStatusDto> getLasrTableStatus(@PathVariable String id) {
        boolean tableExists = _tableService.tableExists(id);
        if (!tableExists) {
            return new ResponseEntity<TableStatusDto>(HttpStatus.NOT_FOUND);
        }
        TableStatusDto status = _tableService.getTableStatus(id);
        return new ResponseEntity<TableStatusDto>(status, HttpStatus.OK);
    }

    /**
     * Applies a state change to a table; the required state parameter selects reload or unload,
     * and Spring rejects a request that omits it before this method runs.
     */
    @RequestMapping(value = "/lasr/tables/{id:.+}", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<SASCodeExecutionResultsDto> tableControl(@PathVariable String id,
                                                                   @RequestParam String state) {
        SASCodeExecutionResultsDto dto = null;
        boolean tableExists = _tableService.tableExists(id);
        if (!tableExists) {
            return new ResponseEntity<SASCodeExecutionResultsDto>(HttpStatus.NOT_FOUND);
        }
        // The comparison is case-sensitive, so "Reload" falls through to 400; the existence check
        // runs first, so an unknown id with a bad state still gives 404.
        if (state.equals("reload")) {
            dto = _tableService.reloadTable(id);
            return new ResponseEntity<SASCodeExecutionResultsDto>(dto, HttpStatus.OK);
        } else if (state.equals("unload")) {
            dto = _tableService.unloadTable(id);
            return new ResponseEntity<SASCodeExecutionResultsDto>(dto, HttpStatus.OK);
        }
        return new ResponseEntity<SASCodeExecutionResultsDto>(HttpStatus.BAD_REQUEST);
    }

    /**
     * Synchronized on the controller instance, so two deletes handled by this controller never run
     * at the same time. deleteTableAlso defaults to "true" when the parameter is absent.
     */
    @RequestMapping(value = "/lasr/tables/{id:.+}", method = RequestMethod.DELETE)
    @ResponseBody
    public synchronized ResponseEntity<Void> deleteTable(@PathVariable String id, @RequestParam(required = false, defaultValue = "true") String deleteTableAlso) {
        boolean tableExists = _tableService.tableExists(id);
        if (!tableExists) {
            return new ResponseEntity<Void>(HttpStatus.NOT_FOUND);
        }
        Boolean deleted = false;
        // Only the text "false" in any letter case passes false; any other value, for example "no"
        // or "0", passes true.
        if (deleteTableAlso.equalsIgnoreCase("false"))
            deleted = _tableService.deleteTable(id, false);
        else
            deleted = _tableService.deleteTable(id, true);

        // A false answer from the service means the delete did not happen and is reported as 409
        // Conflict.
        if (deleted)
            return new ResponseEntity<Void>(HttpStatus.OK);
        return new ResponseEntity<Void>(HttpStatus.CONFLICT);
    }

    /**
     * Starts a load from either a registered source table or a file/import request. Case trace:
     * with sourceTableId set, the id must exist or 404 is returned. With it null, sourceFilePath
     * "a.csv" and importOptions null still pass on to the service, while both null give 404.
     */
    @RequestMapping(value = "/lasr/tables", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<SASCodeExecutionResultsDto> loadTable(@RequestBody LoadTableDto loadTableDto) {
        if (loadTableDto.getSourceTableId() != null) {
            boolean tableExists = _tableService.tableExists(loadTableDto.getSourceTableId());
            if (!tableExists) {
                return new ResponseEntity<SASCodeExecutionResultsDto>(HttpStatus.NOT_FOUND);
            }
        } else if (loadTableDto.getSourceFilePath() == null && loadTableDto.getImportOptions() == null) {
            return new ResponseEntity<SASCodeExecutionResultsDto>(HttpStatus.NOT_FOUND);
        }
        SASCodeExecutionResultsDto loadResults = _tableService.loadTable(loadTableDto);

        // The service signals a load it could not start with null, which maps to 409 Conflict.
        if (loadResults == null) {
            return new ResponseEntity<SASCodeExecutionResultsDto>(HttpStatus.CONFLICT);
        }
        return new ResponseEntity<SASCodeExecutionResultsDto>(loadResults, HttpStatus.OK);
    }

    /**
     * The uniqueness answer is computed from the request body only; the id in the path does not
     * reach the service.
     */
    @RequestMapping(value = "/lasr/tables/{id:.+}/unique", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<LoadTableUniqueDto> tableLoadUnique(@RequestBody LoadTableDto loadTableDto) {
        LoadTableUniqueDto dto = _tableService.getLoadUnique(loadTableDto);
        return new ResponseEntity<LoadTableUniqueDto>(dto, HttpStatus.OK);
    }

    /**
     * There is no existence check; only a null log gives 404, so an empty list still returns 200.
     */
    @RequestMapping(value = "/lasr/tables/{id:.+}/log", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<List<String>> getLastActionLog(@PathVariable String id) {
        List<String> log = _tableService.getLastActionLog(id);
        if (log != null) {
            return new ResponseEntity<List<String>>(log, HttpStatus.OK);
        }
        return new ResponseEntity<List<String>>(HttpStatus.NOT_FOUND);
    }

    /**
     * Repoints a table to a different source as described by the body; a null result becomes 400
     * with an empty body.
     */
    @RequestMapping(value = "/lasr/tables", method = RequestMethod.PUT)
    @ResponseBody
    public ResponseEntity<SASCodeExecutionResultsDto> changeTableSource(
            @RequestBody ChangeSourceTableDto tableDto) {
        SASCodeExecutionResultsDto result = _tableService.changeTableSource(tableDto);

        if (result == null) {
            return new ResponseEntity<SASCodeExecutionResultsDto>(result, HttpStatus.BAD_REQUEST);
        }
        return new ResponseEntity<SASCodeExecutionResultsDto>(result, HttpStatus.OK);

    }

    /**
     * Any exception from the service is caught and turned into 400 without a body; the exception
     * itself is not passed on or logged.
     */
    @RequestMapping(value = "/lasr/tables/{id:.+}/reload/check", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<ReloadCheckDto> getReloadCheck(@PathVariable String id) {
        try {
            ReloadCheckDto reloadCheckDto = _tableService.getReloadCheck(id);
            return new ResponseEntity<ReloadCheckDto>(reloadCheckDto, HttpStatus.OK);
        } catch (Exception e) {
            return new ResponseEntity<ReloadCheckDto>(HttpStatus.BAD_REQUEST);
        }
    }

}
