/* Stand-in for the outside platform API (see README): configuration service. */
package com.ralnoro.svcs.config.client;

import com.ralnoro.services.ServiceException;

import java.util.Properties;

public interface ConfigurationServiceInterface {

	/** The settings of the software component named. */
	Properties getSettings(String softwareComponentName) throws ServiceException;
}
