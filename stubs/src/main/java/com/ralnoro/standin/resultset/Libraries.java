package com.ralnoro.standin.resultset;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the compute server's library assignment: a library's directory holds a data file
 * per table, NAME.csv, whose first line declares the columns ("MAKE VARCHAR(20),PRICE DOUBLE")
 * and whose other lines hold the rows, values split at commas, empty for missing. Assigning the
 * library LIB loads each table, once per database, into H2 as LIB.NAME. A directory is a path on
 * this machine or on the class path.
 */
public class Libraries {

	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
	private static final Pattern COLUMN = Pattern.compile("\\s*([A-Za-z_][A-Za-z0-9_]*)\\s+(VARCHAR\\(\\d+\\)|INTEGER|BIGINT|DOUBLE|DATE)\\s*",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern LIBREFS = Pattern.compile("\\s*([A-Za-z_][A-Za-z0-9_]*)\\s+(.*)", Pattern.DOTALL);
	private static final Pattern QUOTED = Pattern.compile("'([^']*)'");

	/** librefs: "LIB 'dir'" or "LIB ('dir1' 'dir2')". */
	public static void assign(Connection c, String librefs) throws SQLException, IOException {
		Matcher m = LIBREFS.matcher(librefs);
		if (!m.matches())
			throw new IllegalArgumentException("Not a library assignment: " + librefs);
		Matcher dirs = QUOTED.matcher(m.group(2));
		while (dirs.find())
			assign(c, m.group(1), dirs.group(1));
	}

	/** Loads the tables of the directory's data files into the schema libref. */
	public static synchronized void assign(Connection c, String libref, String directory) throws SQLException, IOException {
		String lib = checkName(libref).toUpperCase();
		File dir = resolve(directory);
		File[] files = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".csv"));
		if (files == null)
			throw new IllegalArgumentException("Not a directory: " + directory);
		try (Statement s = c.createStatement()) {
			s.execute("CREATE SCHEMA IF NOT EXISTS " + lib);
		}
		for (File f : files) {
			String table = checkName(f.getName().substring(0, f.getName().length() - 4)).toUpperCase();
			if (!exists(c, lib, table))
				load(c, lib + "." + table, Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
		}
	}

	private static String checkName(String name) {
		if (!NAME.matcher(name).matches())
			throw new IllegalArgumentException("Not a name: " + name);
		return name;
	}

	private static File resolve(String directory) throws IOException {
		File dir = new File(directory);
		if (dir.isDirectory())
			return dir;
		URL url = Libraries.class.getClassLoader().getResource(directory);
		if (url == null || !"file".equals(url.getProtocol()))
			throw new IllegalArgumentException("No such directory: " + directory);
		try {
			return new File(url.toURI());
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
	}

	private static boolean exists(Connection c, String schema, String table) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
			ps.setString(1, schema);
			ps.setString(2, table);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1) > 0;
			}
		}
	}

	private static void load(Connection c, String table, List<String> lines) throws SQLException {
		String[] declared = lines.get(0).split(",");
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (String d : declared) {
			Matcher m = COLUMN.matcher(d);
			if (!m.matches())
				throw new IllegalArgumentException("Not a column declaration in " + table + ": " + d);
			columns.append(columns.length() > 0 ? ", " : "").append(m.group(1)).append(' ').append(m.group(2));
			marks.append(marks.length() > 0 ? ", ?" : "?");
		}
		try (Statement s = c.createStatement()) {
			s.execute("CREATE TABLE " + table + " (" + columns + ")");
		}
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")")) {
			for (String line : lines.subList(1, lines.size())) {
				if (line.trim().isEmpty())
					continue;
				String[] values = line.split(",", -1);
				for (int i = 0; i < declared.length; i++)
					ps.setString(i + 1, i < values.length && !values[i].isEmpty() ? values[i] : null);
				ps.executeUpdate();
			}
		}
	}
}
