package com.ralnoro.dp.sasui.common.capability;

import com.ralnoro.dp.sasui.common.capability.service.CapabilityService;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller for returning all of a users applicationCapabilities.
 *
 * Endpoints get the capabilities for a single application (depending on the classIdentifier param),
 * or for all applications.
 */
@Controller
@RequestMapping("/capability")
public class CapabilityController
{

    @Autowired
    CapabilityService capabilityService;

    /**
     * Get all logged-in users capabilities for an application.
     *
     * Returns the capabilities based on the application identifier provided in the query parameters.
     * If the identifier contains anything other than letters, an empty set is returned.
     *
     * @param classIdentifier query parameter specifying the application to return applicationCapabilities for (e.g. SWCClassIdentifier.SAS_VISUAL_ANALYTICS)
     * @return grantedCapabilities A set of Swc application capabilities
     */
    @RequestMapping(value = "/applicationCapabilities", method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public ResponseEntity<Set<GrantedAuthority>> getApplicationCapabilitiesForUser(
            @RequestParam("classIdentifier") String classIdentifier)
    {
        // Identifiers with non-letters never reach the service. The caller still gets 200 with an
        // empty set instead of an error.
        if (isQueryParameterSafe(classIdentifier))
        {
            Set<GrantedAuthority> grantedCapabilities = capabilityService
                    .getCapabilitiesForUserByApplication(classIdentifier);
            return new ResponseEntity<Set<GrantedAuthority>>(grantedCapabilities, HttpStatus.OK);
        }
        else
        {
            // A fresh empty set is returned each time, so a rejected identifier looks the same as
            // one with no capabilities.
            return new ResponseEntity<Set<GrantedAuthority>>(new HashSet<GrantedAuthority>(0), HttpStatus.OK);
        }
    }

    /**
     * Gets all granted capabilities for logged in user.
     *
     * @return a ResponseEntity containing a set of granted authorities for the
     *         current user, with a 200 response.
     */
    @RequestMapping(value = "/applicationCapabilities/all", method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public ResponseEntity<Set<GrantedAuthority>> getAllEVApplicationCapabilitiesForUser()
    {
        // Returns the service result as is, with no filtering.
        return new ResponseEntity<Set<GrantedAuthority>>(capabilityService.getCapabilitiesForUserAll(), HttpStatus.OK);
    }

    /**
     * Parameter check to ensure this query parameter is safe from attacks
     *
     * @param value the string to be evaluated
     * @return true if the parameter consists of only alphabetic characters
     */
    private boolean isQueryParameterSafe(String value)
    {
        // The "*" lets an empty string match, and it is passed to the service. matches() needs the
        // whole string to fit, so "va1" or "va-x" fail. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[a-zA-Z]*");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }
}
