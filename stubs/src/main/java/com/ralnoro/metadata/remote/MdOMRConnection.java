/* Stand-in for the outside platform API (see README): a connection to the metadata server, whose
 * handle (IOMI) takes XML requests. A new connection reaches the in-memory metadata server only at
 * the host and port of the settings metadata.server.host and metadata.server.port (defaults
 * localhost and 8561), and only for the user id and password of a Login of a Person in it, or a
 * Person's name and the password of its internal login (InternalLoginInfo). */
package com.ralnoro.metadata.remote;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.OMIRequests;
import com.ralnoro.standin.metadata.StoredObject;

public class MdOMRConnection {

	private IOMI handle;

	public MdOMRConnection() {
	}

	/** A connection already open, with its handle. */
	public MdOMRConnection(IOMI handle) {
		this.handle = handle;
	}

	public void makeOMRConnection(String host, String port, String userId, String password) throws MdException {
		if (host == null || !host.equalsIgnoreCase(System.getProperty(OMIServer.HOST_PROPERTY, "localhost"))
				|| !System.getProperty(OMIServer.PORT_PROPERTY, "8561").equals(port))
			throw new MdException("No metadata server at " + host + ":" + port);
		MetadataStore store = MetadataStore.getInstance();
		for (StoredObject person : store.all()) {
			if (!person.getType().equals("Person"))
				continue;
			for (StoredObject login : person.getAssociation("Logins")) {
				if (userId != null && userId.equalsIgnoreCase(login.getAttribute("UserID")) && matches(login, password)) {
					handle = new OMIRequests(store, person);
					return;
				}
			}
			for (StoredObject login : person.getAssociation("InternalLoginInfo")) {
				if (person.getName().equals(userId) && matches(login, password)) {
					handle = new OMIRequests(store, person);
					return;
				}
			}
		}
		throw new MdException("The user id or password is not valid");
	}

	private static boolean matches(StoredObject login, String password) {
		return login.getAttribute("Password") != null && login.getAttribute("Password").equals(password);
	}

	public IOMI getCMRHandle() {
		return handle;
	}

	public void closeOMRConnection() {
		handle = null;
	}
}
