/*
 * Exposes the service proxy over HTTP on both /proxy and /actions/proxy. GET is a discovery call
 * gated by a code parameter: it returns either the destination list or one destination's
 * operations from ServiceProxy. POST hands the request body to ServiceProxy for execution and
 * returns whatever that produces. No exceptions are caught here, so errors from ServiceProxy reach
 * Spring's own handling.
 */
package com.ralnoro.dp.sasui.common.proxy;

import com.ralnoro.dp.sasui.common.proxy.dto.ProxyExecuteOperationDto;
import com.ralnoro.dp.sasui.common.proxy.service.ServiceProxy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * provide proxy access to selected service apis.
 */
@Controller
public class ServiceProxyController {

    @Autowired
    private ServiceProxy _serviceProxy;
    
    /**
     * getProxyOperations compares this with the code request parameter using exact, case-sensitive
     * equals.
     */
    private String PROXY_ACCESS_CODE = "PROXY_ACCESS_CODE_PLACEHOLDER";

    /**
     * return listing of valid content objects, only when the access code matches
     * if no destination, return all available destinations
     * if destination name specified, return the operations available for that destination
     */
    @RequestMapping(value = {"/proxy", "/actions/proxy"}, method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public ResponseEntity<Object> getProxyOperations (
            @RequestParam( required = false) String destination,
            @RequestParam( required = false) String code) {
        
        Object retval = null;
        
        // The null check runs first, so a request without code gets 401 rather than a
        // NullPointerException; destination is looked at only after the code matches.
        if(code != null && code.equals(PROXY_ACCESS_CODE)) {
            if (destination == null) {
                retval = _serviceProxy.getProxyDestinations();
            } else {
                retval = _serviceProxy.getProxyOperations(destination);
            }
        
            return new ResponseEntity<Object>(retval, HttpStatus.OK);
        }

        return new ResponseEntity <Object> (null, HttpStatus.UNAUTHORIZED);
    }

    
    /**
     * entry point to api functionality
     */
    @RequestMapping(value = {"/proxy", "/actions/proxy"}, method = RequestMethod.POST, produces = "application/json")
    @ResponseBody
    public ResponseEntity<Object> runProxyAction (
            @RequestBody(required = true) ProxyExecuteOperationDto dto) {
    
        Object retval = null;

        // The result, null included, is returned as the body with status 200.
        retval = _serviceProxy.executeProxyOperation(dto);

        return new ResponseEntity<Object>(retval, HttpStatus.OK);
    }

    
    
}
