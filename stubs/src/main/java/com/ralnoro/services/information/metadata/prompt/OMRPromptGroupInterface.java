/* Stand-in for the outside platform API (see README): metadata repository client, a prompt group. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.services.information.metadata.MetadataInterface;

public interface OMRPromptGroupInterface extends MetadataInterface {
}
