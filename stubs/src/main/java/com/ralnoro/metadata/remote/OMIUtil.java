/* Stand-in for the outside platform API (see README): metadata repository object model, the factory's request helpers. */
package com.ralnoro.metadata.remote;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;

public interface OMIUtil {

	Document parseXML(String xml) throws RemoteException, MdException;

	Document parseXML(URL url) throws RemoteException, MdException;

	List getMetadataObjectsSubset(MdObjectStore store, String reposId, String type, int flags, String options) throws RemoteException, MdException;

	Root getMetadataAllDepths(Root object, Vector a, Vector b, String template, int flags) throws RemoteException, MdException;

	Document DoRequest(String request) throws RemoteException, MdException;

	Document DoRequest(String request, boolean wait) throws RemoteException, MdException;

	String cleanStringForXML(String text) throws RemoteException;
}
