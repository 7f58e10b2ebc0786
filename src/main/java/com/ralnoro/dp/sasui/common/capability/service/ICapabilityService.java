package com.ralnoro.dp.sasui.common.capability.service;

import java.util.Set;

import org.springframework.security.core.GrantedAuthority;

/**
 * In CapabilityService, an identifier matching no single software component gives an empty
 * capability set and an application name of "".
 */
public interface ICapabilityService {

	/**
	 * getCapabilitiesForUserByApplication returns the capabilities for an application
	 * 
	 * @param classIdentifier
	 * @return Set<GrantedAuthority>
	 */
	Set<GrantedAuthority> getCapabilitiesForUserByApplication(String classIdentifier);

	/**
	 * getCapabilitiesForUserAll returns the capabilities for the management console, visual analytics admin
	 * and visual analytics SWCs
	 * 
	 * @return Set<GrantedAuthority>
	 */
	Set<GrantedAuthority> getCapabilitiesForUserAll();

	/**
	 * Returns the software component name
	 * 
	 * @param classIdentifier
	 * @return String
	 */
	String getApplicationName(String classIdentifier);
}
