package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.OMIServerRepository;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * Stand-in for the platform's information service: new metadata objects of a public type in a
 * repository; they enter the store at update() (theirs or their owner's).
 */
public class InformationService implements InformationServiceInterface {

	public MetadataInterface newMetadata(Object parent, String name, RepositoryInterface repository, String publicType) {
		MetadataStore store = MetadataStore.getInstance();
		String repositoryId = ((OMIServerRepository) repository).getDefaultRepositoryId().substring(9);
		StoredObject o = store.newObject(repositoryId, PublicTypes.metadataType(publicType));
		o.setAttribute("Name", name);
		if (publicType.equals("Role"))
			o.setAttribute("GroupType", "ROLE");
		else if (!publicType.equals(PublicTypes.of(o)) && !publicType.equals(o.getType()))
			o.setAttribute("PublicType", publicType);
		return StoredMetadata.of(store, o, null);
	}
}
