/* Stand-in for the platform's repository helper (see README): a repository's type. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;

public class WsRepositoryUtil {

	/** The RepositoryType (FOUNDATION, CUSTOM, PROJECT) of the repository with the id, or "". */
	public static String getRepositoryType(MdFactory factory, String repositoryId) {
		StoredObject repository = MetadataStore.getInstance().get(repositoryId);
		String type = repository == null ? null : repository.getAttribute("RepositoryType");
		return type == null ? "" : type;
	}
}
