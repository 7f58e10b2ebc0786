/* Stand-in for the outside platform API (see README): metadata object model helpers; the library
 * statement of a library of the metadata stand-in, its options from its Properties. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.standin.metadata.StoredObject;
import com.ralnoro.standin.metadata.MdObjects;

public class MdModelUtil implements MdLibGenInterface {

	public static MdLibGenInterface getInstance(UserContextInterface userContext, Object options, boolean cache) {
		return new MdModelUtil();
	}

	public String genLibname(SASLibrary library) throws java.rmi.RemoteException {
		StringBuilder sb = new StringBuilder("libname ").append(library.getLibref()).append(' ').append(library.getEngine());
		for (StoredObject p : MdObjects.stored(library).getAssociation("Properties"))
			sb.append(' ').append(p.getAttribute("PropertyName")).append('=').append(p.getAttribute("DefaultValue"));
		return sb.append(" ;").toString();
	}
}
