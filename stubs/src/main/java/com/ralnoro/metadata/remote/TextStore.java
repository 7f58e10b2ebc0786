/* Stand-in for the outside platform API (see README): metadata repository object model, a stored text. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface TextStore extends Root {

	String getStoredText() throws RemoteException;

	void setStoredText(String text, int state) throws RemoteException;

	String getTextRole() throws RemoteException;

	void setTextRole(String role, int state) throws RemoteException;

	String getTextType() throws RemoteException;

	void setTextType(String type, int state) throws RemoteException;

	void setName(String name, int state) throws RemoteException;
}
