package com.ralnoro.standin.metadata;

import com.ralnoro.meta.SASOMI.IOMI;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Stand-in for the metadata repository server: its XML request interface for one connected user,
 * answering from the in-memory store. GetTypes lists the metadata types of the store's objects (in
 * the namespace SAS, or an empty one); GetRepositories the repositories the user may read.
 */
public class OMIRequests implements IOMI {

	private final MetadataStore store;
	private final StoredObject user;

	public OMIRequests(MetadataStore store, StoredObject user) {
		this.store = store;
		this.user = user;
	}

	/**
	 * Only GetTypes and GetRepositories are answered in this stub; any other request tag throws
	 * IllegalArgumentException, whereas the real request interface accepts a much wider set of
	 * requests.
	 */
	public String DoRequest(String inString) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(inString)));
			Element request = doc.getDocumentElement();
			if (request.getTagName().equals("GetTypes")) {
				String ns = text(request, "NS");
				if (!ns.isEmpty() && !ns.equals("SAS"))
					throw new IllegalArgumentException("Unknown namespace " + ns);
				TreeSet<String> types = new TreeSet<String>();
				for (StoredObject o : store.all())
					types.add(o.getType());
				Element out = output(request, "Types");
				for (String type : types)
					((Element) out.appendChild(doc.createElement("Type"))).setAttribute("Id", type);
			} else if (request.getTagName().equals("GetRepositories")) {
				Element out = output(request, "Repositories");
				for (StoredObject o : store.all()) {
					if (o.getType().equals(MetadataStore.REPOSITORY_TYPE) && store.getAuthorizations().isAuthorizedConnected(user, o, "ReadMetadata")) {
						Element r = (Element) out.appendChild(doc.createElement("Repository"));
						r.setAttribute("Id", o.getId());
						r.setAttribute("Name", o.getName());
						r.setAttribute("Desc", o.getAttribute("Desc") == null ? "" : o.getAttribute("Desc"));
					}
				}
			} else {
				throw new IllegalArgumentException("Unknown request " + request.getTagName());
			}
			StringWriter w = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(w));
			return w.toString();
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("Bad request: " + e.getMessage(), e);
		}
	}

	private static String text(Element request, String name) {
		Element e = (Element) request.getElementsByTagName(name).item(0);
		return e == null ? "" : e.getTextContent().trim();
	}

	/** The output element of the request, emptied; made when missing. */
	private static Element output(Element request, String name) {
		Element e = (Element) request.getElementsByTagName(name).item(0);
		if (e == null)
			e = (Element) request.appendChild(request.getOwnerDocument().createElement(name));
		while (e.getFirstChild() != null)
			e.removeChild(e.getFirstChild());
		return e;
	}
}
