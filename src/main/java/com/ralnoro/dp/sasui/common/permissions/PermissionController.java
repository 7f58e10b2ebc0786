/*
 * Exposes a GET endpoint that returns the effective permissions on one object. The URL's id and
 * type are joined with a slash to form the identity id, and the numeric objectId is stored as the
 * object type. AuthorizationService performs the lookup. A missing object is logged and answered
 * with 404 rather than an error.
 */
package com.ralnoro.dp.sasui.common.permissions;

import com.ralnoro.dp.sasui.common.util.LogUtil;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.authorization.client.AuthorizationService;
import com.ralnoro.svcs.content.authorization.client.EffectivePermissions;
import com.ralnoro.svcs.content.framework.client.ObjectNotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PermissionController
{

    @Autowired
    private AuthorizationService _authorizationService;

    /**
     * The {id:.+} pattern lets the id segment contain dots, which Spring would otherwise treat as
     * a file extension and strip.
     */
    @RequestMapping(value = "/permissions/{id:.+}/{type}/{objectId}", method = RequestMethod.GET)
    public @ResponseBody ResponseEntity<EffectivePermissions> getPermissions(final @PathVariable String id,
                                                                             final @PathVariable String type,
                                                                             final @PathVariable Long objectId) {

        // Create Identity Value
        String identityId = id + "/" + type;

        // Create ObjectIdentity to look up the effective permissions
        ObjectIdentity objectIdentity = new ObjectIdentity();
        // The path variable objectId is set as the object type, not the id. For example,
        // /permissions/abc.def/table/5 gives the id "abc.def/table" and the object type 5.
        objectIdentity.setObjectType(objectId);
        objectIdentity.setId(identityId);

        try {
            EffectivePermissions perms = _authorizationService.getEffectivePermissions(objectIdentity);
            return new ResponseEntity<>(perms, HttpStatus.OK);
        }
        catch (ObjectNotFoundException e)
        {
            // Only ObjectNotFoundException is caught. It is logged and control falls through to
            // the 404 below, while any other exception leaves the method.
            LogUtil.stdout(e);
        }

        return new ResponseEntity<>(HttpStatus.NOT_FOUND);
    }
}
