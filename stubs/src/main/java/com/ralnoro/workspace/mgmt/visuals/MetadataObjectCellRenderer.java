/* Stand-in for the outside platform API (see README): desktop console client library, display names of objects. */
package com.ralnoro.workspace.mgmt.visuals;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.Root;

public class MetadataObjectCellRenderer {

	/** A directory shows its path; another object its name; anything else its text. */
	public static String getDisplayName(Object o) {
		try {
			if (o instanceof Directory)
				return ((Directory) o).getDirectoryName();
			if (o instanceof Root)
				return ((Root) o).getName();
		} catch (RemoteException e) {
			return "";
		}
		return String.valueOf(o);
	}
}
