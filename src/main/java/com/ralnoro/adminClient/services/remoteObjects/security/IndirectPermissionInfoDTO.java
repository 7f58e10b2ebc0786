/*
 * Converts a tree of indirect permission info into serializable DTOs. For each node it wraps the
 * indirect object in a BaseSecurityDTO, copies the type, source and condition, and recursively
 * converts the nested entries. Service and remote failures are rethrown as MessageException, so
 * the constructor declares no checked exceptions. handleServiceException builds that exception's
 * message.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.IndirectPermissionInfoInterface;

import flex.messaging.MessageException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class IndirectPermissionInfoDTO implements Serializable {
	
	/**
	 * Null when the source reports no indirect object.
	 */
	private BaseSecurityDTO _indirectObject;
    
    // type of indirect permission
    private IndirectPermissionInfoInterface.IndirectPermissionType _indirectPermissionType;
    
    // source of indirect permission
    private IndirectPermissionInfoInterface.IndirectPermissionSource _indirectPermissionSource;
    
    // Condition on the indirect permission
    private String _indirectPermissionCondition;
    
    /**
     * Null rather than empty when the source has no nested entries, so callers must check before
     * iterating.
     */
    private List<IndirectPermissionInfoDTO> _indirectPermissionInfoDTOs;
    
	public IndirectPermissionInfoDTO(IndirectPermissionInfoInterface ndirPermInfo){
		
		try {
			
			if(ndirPermInfo.getIndirectObject() != null){
					this._indirectObject = new BaseSecurityDTO(ndirPermInfo.getIndirectObject());
			}
			
			this._indirectPermissionType = ndirPermInfo.getIndirectPermissionType();
			this._indirectPermissionSource = ndirPermInfo.getIndirectPermissionSource();
			this._indirectPermissionCondition = ndirPermInfo.getIndirectPermissionCondition();
			
			List<IndirectPermissionInfoInterface> _indirectPermissionInfoInterfacesList = ndirPermInfo.getIndirectPermissionInfo();
			
			// Both a null and an empty nested list return here, leaving
			// _indirectPermissionInfoDTOs null.
			if(_indirectPermissionInfoInterfacesList == null || 
					_indirectPermissionInfoInterfacesList.size() <= 0){
				return;
			}
			
			_indirectPermissionInfoDTOs = new ArrayList<IndirectPermissionInfoDTO>();
			// Recursion depth follows the source's nesting, with no visited check. A failure in
			// any nested constructor propagates out as MessageException and aborts the whole
			// conversion.
			for(IndirectPermissionInfoInterface indirectInfo : _indirectPermissionInfoInterfacesList){
				IndirectPermissionInfoDTO indirPermissionInfoDTO = new IndirectPermissionInfoDTO(indirectInfo);
				_indirectPermissionInfoDTOs.add(indirPermissionInfoDTO);
			}
	
		}
		catch (ServiceException se) {
			// handleServiceException always throws, so a ServiceException never yields a
			// half-built DTO.
			handleServiceException(se);
		}
		catch (RemoteException e){
			// Only the remote exception's message is carried over; the exception itself is not
			// attached as a cause.
			throw new MessageException(e.getMessage());
		}
	}
	
	public BaseSecurityDTO getIndirectObject() {
		return _indirectObject;
	}

	public void setIndirectObject(BaseSecurityDTO indirectObj) {
		this._indirectObject = indirectObj;
	}

	public IndirectPermissionInfoInterface.IndirectPermissionType getIndirectPermissionType() {
		return _indirectPermissionType;
	}

	public void setIndirectPermissionType(IndirectPermissionInfoInterface.IndirectPermissionType permType) {
		this._indirectPermissionType = permType;
	}
	
	public IndirectPermissionInfoInterface.IndirectPermissionSource getIndirectPermissionSource() {
		return _indirectPermissionSource;
	}

	public void setIndirectPermissionSource(IndirectPermissionInfoInterface.IndirectPermissionSource permSource) {
		this._indirectPermissionSource = permSource;
	}
	
	public String getIndirectPermissionCondition() {
		return _indirectPermissionCondition;
	}

	public void setIndirectPermissionCondition(String condition) {
		this._indirectPermissionCondition = condition;
	}
	
	/**
	 * Returns null when the source had no nested entries.
	 */
	public List<IndirectPermissionInfoDTO> getIndirectPermissionInfoDTOs() {
		return _indirectPermissionInfoDTOs;
	}

	public void setIndirectPermissionInfoDTOs(List<IndirectPermissionInfoDTO> indirectPermList) {
		this._indirectPermissionInfoDTOs = indirectPermList;
	}

	/**
	 * Rethrows the service exception as a MessageException, preferring the root cause's message.
	 * 
	 * @param se
	 * @throws MessageException
	 */
    public static void handleServiceException(ServiceException se) throws MessageException
    {
       // If the root exception exists but its message is null, error stays null and the service
       // exception's own message is used. This method never returns normally.
       String error = null;
       if(se.getRootException() != null)
          error = se.getRootException().getMessage();

       if(error != null)
          throw new MessageException(error);
       else
          throw new MessageException(se.getMessage());
    }

}
