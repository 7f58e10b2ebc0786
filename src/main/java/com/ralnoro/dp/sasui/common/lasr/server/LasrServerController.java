/*
 * Exposes LASR server operations over REST under /lasr/servers, handing each request to the
 * injected server service and mapping its result onto an HTTP status. Null or empty results become
 * 204 or 404 depending on the endpoint, start and stop results are judged by their result code,
 * and a missing memory limit is rejected with 400.
 */
package com.ralnoro.dp.sasui.common.lasr.server;

import com.ralnoro.dp.sasui.common.dto.ItemCollection;
import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.lasr.server.dto.LasrServerDto;
import com.ralnoro.dp.sasui.common.lasr.server.dto.ServerAutostartDto;
import com.ralnoro.dp.sasui.common.lasr.server.dto.ServerStatusDto;
import com.ralnoro.dp.sasui.common.lasr.server.service.ILasrServerService;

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
public class LasrServerController {

    private Logger LOGGER = Logger.getLogger(this.getClass());

    @Autowired
    private ILasrServerService _lasrService;

    /**
     * The serverMemory parameter defaults to true; only the exact string true selects the lookup
     * that includes memory, and any other value, such as TRUE or false, uses the plain list.
     */
    @RequestMapping(value = "/lasr/servers", method = RequestMethod.GET)
    public @ResponseBody
    ResponseEntity<ItemCollection<LasrServerDto>> getLasrServers(@RequestParam(defaultValue = "true") String serverMemory) {
        List<LasrServerDto> lasrServerDtos = null;
        if("true".equals(serverMemory)) {
            lasrServerDtos = _lasrService.getLasrServersMemory();
        } else {
            lasrServerDtos = _lasrService.getLasrServers();
        }

        // A null or empty list answers 204 with no body rather than an empty collection.
        if (lasrServerDtos != null && !lasrServerDtos.isEmpty()) {
            ItemCollection<LasrServerDto> collection = new ItemCollection<LasrServerDto>();
            collection.setItems(lasrServerDtos);
            return new ResponseEntity(collection, HttpStatus.OK);
        } else {
            return new ResponseEntity(HttpStatus.NO_CONTENT);
        }
    }

    /**
     * The .+ pattern lets the id keep any dots, which Spring's suffix matching would otherwise cut
     * off as a file extension.
     */
    @RequestMapping(value = "/lasr/servers/{id:.+}", method = RequestMethod.GET)
    public @ResponseBody
    ResponseEntity<LasrServerDto> getLasrServer(@PathVariable String id) {
        LasrServerDto lasrServer = _lasrService.getLasrServer(id);

        if (lasrServer != null) {
            return new ResponseEntity(lasrServer, HttpStatus.OK);
        } else {
            return new ResponseEntity(HttpStatus.NO_CONTENT);
        }
    }

    @RequestMapping(value = "/lasr/servers/{id:.+}/status", method = RequestMethod.GET)
    public @ResponseBody
    ResponseEntity<ServerStatusDto> getLasrServerStatus(@PathVariable String id) {
        // Unlike the single-server lookup, which answers 204 for null, a missing status answers
        // 404.
        ServerStatusDto status = _lasrService.getServerStatus(id);
        if (status != null) {
            return new ResponseEntity(status, HttpStatus.OK);
        } else {
            return new ResponseEntity(HttpStatus.NOT_FOUND);
        }
    }

    @RequestMapping(value = "/lasr/servers/{id:.+}", method = RequestMethod.POST)
    public @ResponseBody
    ResponseEntity<SASCodeExecutionResultsDto> serverControl(@PathVariable String id, @RequestParam String state) {
        SASCodeExecutionResultsDto sasLogDto = null;
        // Only start and stop are acted on, and the match is case-sensitive; any other state
        // leaves the result null and answers 404.
        if (state.equals("start")) {
            sasLogDto = _lasrService.startServer(id);
        } else if (state.equals("stop")) {
            sasLogDto = _lasrService.stopServer(id);
        }

        if (sasLogDto != null) {
            // A result code of 0 means success and returns 200; any other code returns 500, with
            // the SAS log still in the body.
            if (sasLogDto.getResultCode().equalsIgnoreCase("0")) {
                return new ResponseEntity(sasLogDto, HttpStatus.OK);
            } else {
                return new ResponseEntity(sasLogDto, HttpStatus.INTERNAL_SERVER_ERROR);
            }
        } else {
            return new ResponseEntity(HttpStatus.NOT_FOUND);
        }
    }

    @RequestMapping(value = "/lasr/servers/{id:.+}", method = RequestMethod.PUT)
    public
    @ResponseBody ResponseEntity<Void> setMaxMemoryLimit(@RequestBody LasrServerDto lasrServerDto, @PathVariable String id) {
        // Only the maxMemoryLimit field of the body is read; a missing limit answers 400 before
        // the service is called.
        Long maxMemoryLimit = lasrServerDto.getMaxMemoryLimit();
        if (maxMemoryLimit == null) {
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }
        _lasrService.setMaxMemoryLimit(id, maxMemoryLimit);
        return new ResponseEntity(HttpStatus.OK);
    }


    @RequestMapping(value = "/lasr/servers/{id:.+}/log", method = RequestMethod.GET)
    public @ResponseBody
    ResponseEntity<List<String>> getLastActionLog(@PathVariable String id) {
        List<String> log = _lasrService.getLastActionLog(id);

        // A null log answers 404; an empty log still answers 200 with an empty list.
        if (log != null) {
            return new ResponseEntity(log, HttpStatus.OK);
        } else {
            return new ResponseEntity(HttpStatus.NOT_FOUND);
        }
    }

    /**
     * The literal autostart path is more specific than the {id} pattern, so Spring routes these
     * POSTs here rather than to the start and stop handler.
     */
    @RequestMapping(value = "/lasr/servers/autostart", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<List<String>> serverControl(@RequestBody ServerAutostartDto autoStartDto) {

        List<String> retval = _lasrService.autoStartServer(autoStartDto);
        // An empty list from the service is treated as failure and answers 500, otherwise 200; the
        // list is returned as the body either way.
        if (retval.size() < 1) {
            return new ResponseEntity(retval, HttpStatus.INTERNAL_SERVER_ERROR);
        }
        return new ResponseEntity(retval, HttpStatus.OK);
    }
}
