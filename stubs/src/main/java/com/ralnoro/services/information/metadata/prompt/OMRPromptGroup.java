/* Stand-in for the outside platform API (see README): metadata repository client, a prompt group
 * over a PromptGroup object of the in-memory store; its definition XML is the GroupInfo attribute. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.standin.metadata.StoredMetadata;
import com.ralnoro.standin.metadata.StoredObject;

public class OMRPromptGroup extends StoredMetadata implements OMRPromptGroupInterface {

	public OMRPromptGroup(StoredObject object) {
		super(object);
	}

	public String getGroupInfo() {
		return getStoredObject().getAttribute("GroupInfo");
	}
}
