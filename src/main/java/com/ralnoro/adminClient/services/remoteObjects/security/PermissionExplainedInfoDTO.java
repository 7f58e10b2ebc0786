/*
 * Converts a PermissionExplainedInfoInterface into a transfer object that adds a list of
 * IndirectPermissionInfoDTO wrappers to the inherited permission fields. Checked service and
 * remote failures are turned into flex MessageException, so this constructor declares no checked
 * exceptions.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.IndirectPermissionInfoInterface;
import com.ralnoro.services.information.metadata.PermissionExplainedInfoInterface;

import flex.messaging.MessageException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

@SASScope("ALL") @BinaryCompatibilityOnly
public class PermissionExplainedInfoDTO extends PermissionInfoDTO 
{
	private List<IndirectPermissionInfoDTO> _indirectPermissionInfoDTOs;

	/**
	 * Uses the superclass's no-argument constructor and its setters, catching failures locally
	 * instead of declaring them.
	 */
	public PermissionExplainedInfoDTO(PermissionExplainedInfoInterface permExpInfo)
	{
		List<IndirectPermissionInfoInterface> indirectPerms = null;
		try
		{
			setPermission(permExpInfo.getPermission());
			setPermissionCondition(permExpInfo.getPermissionCondition());
			setPermissionSource(permExpInfo.getPermissionSource());
			setPermissionType(permExpInfo.getPermissionType());	
			indirectPerms = permExpInfo.getIndirectPermissionInfo();
		}
		catch (ServiceException e) {

			// handleServiceException always throws, so construction stops here and the list is
			// never built.
			handleServiceException(e);
		}
		catch (RemoteException e) {
			// Only the message text of the remote failure is kept.
			throw new MessageException(e.getMessage());
		}		
		//Wrap each indirect permission info in an IndirectPermissionInfoDTO
		if(indirectPerms != null)
		{		
			// Sized to the source list and filled in its order; when the source returns null the
			// field stays null rather than empty.
			_indirectPermissionInfoDTOs = new ArrayList<IndirectPermissionInfoDTO>(indirectPerms.size());
			
			for(IndirectPermissionInfoInterface ndirPermInfo : indirectPerms)
			{
				IndirectPermissionInfoDTO indirPermissionDTO = new IndirectPermissionInfoDTO(ndirPermInfo);
				_indirectPermissionInfoDTOs.add(indirPermissionDTO);
			}

		}
	}	

	public List<IndirectPermissionInfoDTO> getIndirectPermissionInfoDTOs()
	{
		return this._indirectPermissionInfoDTOs;
	}
	
	public void setIndirectPermissionInfoDTOs(List<IndirectPermissionInfoDTO> indirectPermDTOs)
	{
		this._indirectPermissionInfoDTOs = indirectPermDTOs;
	}
	
	/**
	 * Prefers the root exception's message: a root message "x" yields MessageException("x"). With
	 * no root cause, or a null root message, it falls back to se.getMessage(). It never returns
	 * normally.
	 */
	public static void handleServiceException(ServiceException se) throws MessageException{
		String error=null;
		if(se.getRootException() !=null){
			error = se.getRootException().getMessage();
		}
		
		if(error != null){
			throw new MessageException(error);
		}
		throw new MessageException(se.getMessage());
	}

}
