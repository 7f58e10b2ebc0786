package com.ralnoro.standin.config;

import com.ralnoro.services.ServiceException;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the configuration service: a software component's settings are the Property
 * objects (Name, DefaultValue) of its Properties association in the metadata repository stand-in.
 */
public class StoredConfigurationService implements ConfigurationServiceInterface {

	public Properties getSettings(String softwareComponentName) throws ServiceException {
		List<StoredObject> components = MetadataStore.getInstance().find("SoftwareComponent", "Name", String.valueOf(softwareComponentName));
		if (components.isEmpty())
			throw new ServiceException("No software component named " + softwareComponentName);
		Properties settings = new Properties();
		for (StoredObject p : components.get(0).getAssociation("Properties"))
			settings.setProperty(p.getName(), p.getAttribute("DefaultValue"));
		return settings;
	}
}
