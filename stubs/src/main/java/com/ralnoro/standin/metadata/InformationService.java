package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

/** Stand-in for the metadata repository server: the information service, which makes new objects. */
public class InformationService implements InformationServiceInterface {

	public MetadataInterface newMetadata(Object context, String name, RepositoryInterface repository, String type) {
		StoredObject o = MdObjects.store().create(MdObjects.shortRepositoryId(((OMIRepositoryInterface) repository).getDefaultRepositoryId()), type);
		o.setAttribute("Name", name);
		return MdObjects.info(o, null);
	}
}
