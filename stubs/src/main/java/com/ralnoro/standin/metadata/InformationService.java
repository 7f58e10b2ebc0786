package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * Stand-in for the platform's information service: new metadata objects of a public type in a
 * repository. Identities and the other objects StoredMetadata serves enter the store at update()
 * (theirs or their owner's); the others at once.
 */
public class InformationService implements InformationServiceInterface {

	public MetadataInterface newMetadata(Object parent, String name, RepositoryInterface repository, String publicType) {
		MetadataStore store = MetadataStore.getInstance();
		String repositoryId = MdObjects.shortRepositoryId(((OMIRepositoryInterface) repository).getDefaultRepositoryId());
		StoredObject o = new StoredObject(null, PublicTypes.metadataType(publicType));
		if (!StoredMetadata.serves(o)) {
			o = store.create(repositoryId, o.getType());
			o.setAttribute("Name", name);
			return MdObjects.info(o, null);
		}
		o = store.newObject(repositoryId, o.getType());
		o.setAttribute("Name", name);
		if (publicType.equals("Role"))
			o.setAttribute("GroupType", "ROLE");
		else if (!publicType.equals(PublicTypes.of(o)) && !publicType.equals(o.getType()))
			o.setAttribute("PublicType", publicType);
		return StoredMetadata.of(store, o, null);
	}
}
