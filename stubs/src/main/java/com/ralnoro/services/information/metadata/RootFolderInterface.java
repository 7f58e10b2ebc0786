/* Stand-in for the outside platform API (see README): metadata repository client, the root folder. */
package com.ralnoro.services.information.metadata;

public interface RootFolderInterface extends FolderInterface {
}
