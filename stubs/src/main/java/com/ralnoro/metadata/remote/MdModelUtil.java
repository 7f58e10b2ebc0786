/* Stand-in for the outside platform API (see README): metadata object model helpers. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.user.UserContextInterface;

public class MdModelUtil implements MdLibGenInterface {

	public static MdLibGenInterface getInstance(UserContextInterface userContext, Object options, boolean cache) {
		return new MdModelUtil();
	}

	public String genLibname(SASLibrary library) throws java.rmi.RemoteException {
		StringBuilder sb = new StringBuilder("libname ").append(library.getLibref()).append(' ').append(library.getEngine());
		for (String option : library.getOptions())
			sb.append(' ').append(option);
		return sb.append(" ;").toString();
	}
}
