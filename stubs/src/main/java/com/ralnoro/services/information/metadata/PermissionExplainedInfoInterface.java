/* Stand-in for the outside platform API (see README): metadata repository client, authorizations: an effective permission with what decides it. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface PermissionExplainedInfoInterface extends PermissionInfoInterface {

	/** The settings that decide it: on a parent folder, in a template, through a group. */
	List<IndirectPermissionInfoInterface> getIndirectPermissionInfo() throws ServiceException, RemoteException;
}
