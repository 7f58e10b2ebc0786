/* Stand-in for the outside platform API (see README): XML file helpers. */
package com.ralnoro.visuals.util;

import java.io.IOException;
import java.net.URL;

public class XMLUtility {

	/** The URL of a file on the class path, else in the file system. */
	public static URL urlFromFile(String name) throws IOException {
		URL url = XMLUtility.class.getClassLoader().getResource(name.startsWith("/") ? name.substring(1) : name);
		if (url != null)
			return url;
		java.io.File file = new java.io.File(name);
		if (!file.exists())
			throw new IOException("No such file: " + name);
		return file.toURI().toURL();
	}
}
