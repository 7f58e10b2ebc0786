/*
 * Decides whether a user id belongs to a system user: first by matching the ids of the three
 * injected user contexts, then by a boolean flag on the session context looked up as the super
 * user. Subclasses call isSystemUser only after all four setters have run, since it reads every
 * field without null checks.
 */
package com.ralnoro.adminClient.services.appManager;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

public class AbstractRuntimeUsersAction {

    protected UserContextInterface superUser;
    protected UserContextInterface metadataUser;
    protected UserContextInterface publishUser;
    protected SessionServiceInterface sessionService;

    public void setSecuredUser(UserContextInterface superUser) {
   	 this.superUser = superUser;
    }

    public void setMetadataUser(UserContextInterface metadataUser) {
   	 this.metadataUser = metadataUser;
    }

    public void setPublishUser(UserContextInterface publishUser) {
   	 this.publishUser = publishUser;
    }

    public void setSessionService(SessionServiceInterface sessionService) {
   	 this.sessionService = sessionService;
    }

    protected boolean isSystemUser(String userid, String entityKey) throws RemoteException {
   	 if (userid.equals(superUser.getUniqueId()) || userid.equals(metadataUser.getUniqueId()) || userid.equals(publishUser.getUniqueId())) {
   		 return true;
   	 }

   	 SessionContextInterface sci = sessionService.getSessionContext(superUser, entityKey);
   	 if(null != sci) {
   		 // A missing session context or a missing flag both fall through to false; an attribute
   		 // that is not a Boolean makes the cast throw ClassCastException.
   		 Boolean b = (Boolean) sci.getAttribute("__sas__system__user__"); 
   		 if( null != b) {
   			 return b;
   		 }
   	 }
   	 
   	 return false;
    }
}
