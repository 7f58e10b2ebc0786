package com.ralnoro.standin.workspace;

import com.ralnoro.services.user.SimpleUserIdentity;
import com.ralnoro.standin.analytics.AdministratorService;
import com.ralnoro.standin.compute.Workspaces;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.signin.Credentials;
import com.ralnoro.standin.signin.SignedInUser;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.authentication.client.SimpleIdentityInterface;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceServiceInterface;

import flex.messaging.FlexContext;

import java.sql.SQLException;
import java.util.Collections;

/**
 * Stand-in for the compute (workspace) server's factory: opens a workspace as the user signed in
 * to the current Flex session, who needs given credentials in the server's authentication domain
 * (authDomain, default DefaultAuth) that are the user ID and password of a Login of that domain, or,
 * without any given there, a Login of its own in it; else gets a MissingIdentityForDomainException. Each workspace
 * is a ComputeWorkspace (Workspaces.Workspace) with its own embedded database. A workspace by
 * logical server name is opened on a LogicalServer of the repository or the sample's workspace
 * server without that check (the services' system use).
 */
public class WorkspaceFactory implements WorkspaceFactoryServiceInterface {

	private String authDomain = "DefaultAuth";

	public void setAuthDomain(String authDomain) {
		this.authDomain = authDomain;
	}

	public WorkspaceServiceInterface newWorkspace() throws GeneralServiceExceptionHolder, MissingIdentityForDomainException {
		SignedInUser user = (SignedInUser) FlexContext.getFlexSession().getAttribute("sasUserContext_s");
		boolean identified = false;
		for (SimpleUserIdentity login : user.getLogins())
			identified |= authDomain.equalsIgnoreCase(login.getDomain());
		// credentials given in the domain are the ones tried
		for (SimpleIdentityInterface given : user.getCredentials().given()) {
			if (authDomain.equalsIgnoreCase(given.getDomain()))
				identified = Credentials.isLogin(given.getDomain(), given);
		}
		if (!identified)
			throw new MissingIdentityForDomainException("No identity in the domain " + authDomain, Collections.singletonList(authDomain));
		try {
			return new Workspaces.Workspace();
		} catch (SQLException e) {
			throw new GeneralServiceExceptionHolder(e.getMessage());
		}
	}

	/** A workspace on a LogicalServer of the repository, or on the sample's workspace server. */
	public WorkspaceServiceInterface newWorkspaceByLogicalName(String logicalServerName) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder {
		if (logicalServerName == null || !logicalServerName.equals(AdministratorService.workspaceServerName())
				&& MetadataStore.getInstance().find("LogicalServer", "Name", logicalServerName).isEmpty())
			throw new IllegalArgumentExceptionHolder("No logical workspace server " + logicalServerName);
		try {
			return new Workspaces.Workspace();
		} catch (SQLException e) {
			throw new GeneralServiceExceptionHolder(e.getMessage());
		}
	}
}
