package com.ralnoro.standin.metadata;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.InputSource;

/**
 * Stand-in for the metadata repository server: evaluates the search expression of an
 * &lt;XMLSELECT search="..."/&gt; element (the attribute name in any case) against an object.
 * The forms the project builds: an optional *[...] around conditions @Attr op 'value' joined by
 * "and", where op is = (exact) or =: (ignoring case). An empty select matches every object.
 */
public class XmlSelect {

	/** The conditions, each {attribute, operator, value}. */
	private final List<String[]> conditions = new ArrayList<String[]>();

	public XmlSelect(String xmlSelect) {
		String expression = "";
		if (xmlSelect != null && !xmlSelect.trim().isEmpty()) {
			try {
				Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(xmlSelect))).getDocumentElement();
				NamedNodeMap attrs = e.getAttributes();
				for (int i = 0; i < attrs.getLength(); i++) {
					if (((Attr) attrs.item(i)).getName().equalsIgnoreCase("search"))
						expression = ((Attr) attrs.item(i)).getValue();
				}
			} catch (Exception ex) {
				throw new IllegalArgumentException("Bad XMLSELECT: " + xmlSelect, ex);
			}
		}
		parse(expression.trim());
	}

	private void parse(String s) {
		if (s.startsWith("*[") && s.endsWith("]"))
			s = s.substring(2, s.length() - 1).trim();
		int i = 0;
		while (i < s.length()) {
			if (s.charAt(i) != '@')
				throw new IllegalArgumentException("Expected @ at " + i + " in " + s);
			int op = i + 1;
			while (op < s.length() && (Character.isLetterOrDigit(s.charAt(op)) || s.charAt(op) == '_'))
				op++;
			String attribute = s.substring(i + 1, op);
			while (op < s.length() && s.charAt(op) == ' ')
				op++;
			String operator = s.startsWith("=:", op) ? "=:" : s.startsWith("=", op) ? "=" : null;
			if (operator == null)
				throw new IllegalArgumentException("Unknown operator at " + op + " in " + s);
			int q = op + operator.length();
			while (q < s.length() && s.charAt(q) == ' ')
				q++;
			char quote = q < s.length() ? s.charAt(q) : 0;
			int end = quote == '\'' || quote == '"' ? s.indexOf(quote, q + 1) : -1;
			if (end < 0)
				throw new IllegalArgumentException("Expected a quoted value at " + q + " in " + s);
			conditions.add(new String[] { attribute, operator, s.substring(q + 1, end) });
			i = end + 1;
			while (i < s.length() && s.charAt(i) == ' ')
				i++;
			if (i < s.length()) {
				if (!s.regionMatches(true, i, "and ", 0, 4))
					throw new IllegalArgumentException("Expected and at " + i + " in " + s);
				i += 4;
				while (i < s.length() && s.charAt(i) == ' ')
					i++;
			}
		}
	}

	public boolean matches(StoredObject object) {
		for (String[] c : conditions) {
			String value = object.getAttribute(c[0]);
			if (value == null || !(c[1].equals("=") ? value.equals(c[2]) : value.equalsIgnoreCase(c[2])))
				return false;
		}
		return true;
	}
}
