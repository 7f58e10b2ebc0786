/*
 * Fills an XML request template, sends it through the given client, transforms the XML answer, and
 * stores the result on that client. requestStr reads the parameters into a map, then replaces each
 * placeholder with its escaped value. It sends the filled text with omiclient.doRequest and
 * applies the style sheet to the answer. Every step runs inside one try block, so any failure
 * becomes an error document. setResponse therefore runs exactly once per call, with either the
 * transformed answer or the error.
 */
package com.ralnoro.adminClient.services.omiService;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Runs a query template against the metadata server: the template (a class path resource such as
 * xml/getTypes.xml) is an XML request with ${name} placeholders, filled from the parameters
 * document (&lt;parameters&gt;&lt;name&gt;value&lt;/name&gt;...&lt;/parameters&gt;; a missing one
 * gives ""). The server's answer is transformed with the style sheet (such as
 * styles/flextypelist.xsl) and left as the query client's response. A failure leaves
 * &lt;error&gt;message&lt;/error&gt; as the response.
 */
public class OMIHTTPQuery {

	/**
	 * Placeholder names are word characters only, for example ${type} or ${obj_id}. Text such as
	 * ${a-b} does not match and stays in the request as it is.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)\\}");

	public void requestStr(String params, OMITemplateQuery omiclient, String queryFile, String xslFile) {
		String response;
		try {
			Map<String, String> values = readParameters(params);
			Matcher m = PLACEHOLDER.matcher(readResource(queryFile));
			// StringBuffer is used because this Matcher.appendReplacement overload takes a
			// StringBuffer.
			StringBuffer request = new StringBuffer();
			while (m.find()) {
				// Example: the template <Name>${type}</Name> with parameters
				// <parameters><type>A&B</type></parameters> gives <Name>A&amp;B</Name>. A
				// placeholder with no parameter becomes empty.
				String value = values.containsKey(m.group(1)) ? escape(values.get(m.group(1))) : "";
				// quoteReplacement stops a $ or \ in the value from being read as a group
				// reference by appendReplacement.
				m.appendReplacement(request, Matcher.quoteReplacement(value));
			}
			// Copies the template text after the last placeholder. Without this step the request
			// would be cut off.
			m.appendTail(request);
			String answer = omiclient.doRequest(request.toString());

			TransformerFactory tf = TransformerFactory.newInstance();
			// Secure processing is switched on before the style sheet is compiled, so that setting
			// applies to this transformer.
			tf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			Transformer transformer = tf.newTransformer(new StreamSource(new StringReader(readResource(xslFile))));
			StringWriter out = new StringWriter();
			transformer.transform(new StreamSource(new StringReader(answer)), new StreamResult(out));
			response = out.toString();
		} catch (Exception e) {
			// getMessage may be null, and String.valueOf turns that into the text null. The
			// message is escaped so the error element stays well-formed XML.
			response = "<error>" + escape(String.valueOf(e.getMessage())) + "</error>";
		}
		omiclient.setResponse(response);
	}

	private static Map<String, String> readParameters(String params) throws Exception {
		Map<String, String> values = new HashMap<String, String>();
		// A null or blank parameters string gives an empty map, and every placeholder then becomes
		// empty.
		if (params == null || params.trim().length() == 0) {
			return values;
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// A parameters document with a DOCTYPE declaration is rejected and ends in the error
		// response.
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element root = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(params))).getDocumentElement();
		// Only direct child elements of the root are read; text and comment nodes are skipped. A
		// repeated name keeps its last value. getTextContent joins the text of any nested
		// elements.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				values.put(n.getNodeName(), n.getTextContent());
			}
		}
		return values;
	}

	private static String readResource(String name) throws Exception {
		// The name is resolved against the class loader, so it takes no leading slash, for example
		// xml/getTypes.xml.
		InputStream in = OMIHTTPQuery.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new IllegalArgumentException("No query file or style sheet " + name);
		}
		try {
			// The whole resource is read as UTF-8. The finally block closes the stream even when
			// reading fails.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static String escape(String s) {
		// & is replaced first, so the & in the entities added later is not escaped a second time.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
