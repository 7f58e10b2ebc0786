/* Stand-in for the outside platform API (see README): metadata object model, the library statement generator. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdLibGenInterface {

	/** The statement that assigns the library: "libname LIBREF ENGINE OPTION=value ... ;". */
	String genLibname(SASLibrary library) throws RemoteException;
}
