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
 * The forms the project builds: see parse.
 * An empty select matches every object.
 */
public class XmlSelect {

	private static final java.util.regex.Pattern ELEMENT = java.util.regex.Pattern.compile("<XMLSELECT[^>]*/>", java.util.regex.Pattern.CASE_INSENSITIVE);

	/** The first &lt;XMLSELECT .../&gt; element in the text (a template, options), or null. */
	public static String in(String text) {
		java.util.regex.Matcher m = ELEMENT.matcher(text == null ? "" : text);
		return m.find() ? m.group() : null;
	}

	/** The expression, read into nested nodes: see parse. */
	private Node root;
	private String text;
	private int pos;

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

	/**
	 * step := ('*' | Type) ('[' condition ']')* ('/' Association '/' step)? | condition;
	 * condition := term (and|or term)*; term := '@'Attr op 'value' | Association '/' step; op := = (exact), =: (ignoring case) or
	 * ? (contains, ignoring case).
	 */
	private void parse(String s) {
		text = s;
		pos = 0;
		root = s.isEmpty() ? null : step();
		skip();
		if (pos < text.length())
			throw new IllegalArgumentException("Unexpected text at " + pos + " in " + s);
	}

	private interface Node {
		boolean matches(StoredObject o);
	}

	private void skip() {
		while (pos < text.length() && text.charAt(pos) == ' ')
			pos++;
	}

	private String name() {
		int start = pos;
		while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_' || text.charAt(pos) == '.'))
			pos++;
		return text.substring(start, pos);
	}

	private Node step() {
		skip();
		if (pos < text.length() && text.charAt(pos) == '@')
			return condition();
		final String type = text.startsWith("*", pos) ? text.substring(pos, ++pos) : name();
		final List<Node> filters = new ArrayList<Node>();
		skip();
		while (pos < text.length() && text.charAt(pos) == '[') {
			pos++;
			filters.add(condition());
			skip();
			expect("]");
		}
		if (pos < text.length() && text.charAt(pos) == '/') {
			// Type/Association/step: the object has an associated object the step selects
			pos++;
			filters.add(path(name()));
		}
		return o -> {
			if (!type.equals("*") && !type.equals(o.getType()))
				return false;
			for (Node n : filters) {
				if (!n.matches(o))
					return false;
			}
			return true;
		};
	}

	private void expect(String s) {
		skip();
		if (!text.startsWith(s, pos))
			throw new IllegalArgumentException("Expected " + s + " at " + pos + " in " + text);
		pos += s.length();
	}

	private Node condition() {
		Node left = term();
		while (true) {
			skip();
			if (text.regionMatches(true, pos, "and ", 0, 4)) {
				pos += 4;
				final Node l = left, r = term();
				left = o -> l.matches(o) && r.matches(o);
			} else if (text.regionMatches(true, pos, "or ", 0, 3)) {
				pos += 3;
				final Node l = left, r = term();
				left = o -> l.matches(o) || r.matches(o);
			} else
				return left;
		}
	}

	private Node term() {
		skip();
		if (pos < text.length() && text.charAt(pos) == '@') {
			pos++;
			final String attribute = name();
			skip();
			final String operator = text.startsWith("=:", pos) ? "=:" : text.startsWith("=", pos) ? "=" : text.startsWith("?", pos) ? "?" : null;
			if (operator == null)
				throw new IllegalArgumentException("Unknown operator at " + pos + " in " + text);
			pos += operator.length();
			skip();
			char quote = pos < text.length() ? text.charAt(pos) : 0;
			int end = quote == '\'' || quote == '"' ? text.indexOf(quote, pos + 1) : -1;
			if (end < 0)
				throw new IllegalArgumentException("Expected a quoted value at " + pos + " in " + text);
			final String value = text.substring(pos + 1, end);
			pos = end + 1;
			return o -> {
				String v = o.getAttribute(attribute);
				if (v == null)
					return false;
				return operator.equals("=") ? v.equals(value) : operator.equals("=:") ? v.equalsIgnoreCase(value)
						: v.toLowerCase().contains(value.toLowerCase());
			};
		}
		return path(name());
	}

	private Node path(final String association) {
		expect("/");
		final Node target = step();
		return o -> {
			for (StoredObject a : MdObjects.members(o, association)) {
				if (target.matches(a))
					return true;
			}
			return false;
		};
	}

	public boolean matches(StoredObject object) {
		return root == null || root.matches(object);
	}
}
