package com.ralnoro.standin.metadata;

import java.util.List;

/**
 * Stand-in for the metadata repository server: the LIBNAME statement that assigns a library, as
 * the information service generates it: LIBNAME libref engine "path" ...; a database library
 * names its schema, its connection's data source and its default login's user instead of paths.
 */
public class Libnames {

	public static String statement(StoredObject library) {
		StringBuilder sb = new StringBuilder("LIBNAME ").append(library.getAttribute("Libref"));
		String engine = library.getAttribute("Engine");
		if (engine != null && !engine.isEmpty())
			sb.append(' ').append(engine);
		List<StoredObject> packages = MdObjects.members(library, "UsingPackages");
		int paths = 0;
		for (StoredObject p : packages) {
			if (p.getType().equals("Directory"))
				paths++;
		}
		if (paths > 1)
			sb.append(" (");
		for (StoredObject p : packages) {
			if (p.getType().equals("Directory"))
				sb.append(paths > 1 ? "" : " ").append('"').append(p.getAttribute("DirectoryName").replace("\"", "\"\"")).append("\" ");
			else if (p.getType().equals("DatabaseSchema"))
				sb.append(" SCHEMA=\"").append(p.getAttribute("SchemaName")).append('"');
		}
		if (paths > 1)
			sb.append(")");
		for (StoredObject c : MdObjects.members(library, "LibraryConnection")) {
			if (c.getAttribute("RemoteAddress") != null)
				sb.append(" DATASRC=\"").append(c.getAttribute("RemoteAddress")).append('"');
		}
		for (StoredObject l : MdObjects.members(library, "DefaultLogin"))
			sb.append(" USER=\"").append(l.getAttribute("UserID")).append('"');
		return sb.toString().trim() + ";";
	}
}
