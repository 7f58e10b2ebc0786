/* Stand-in for the outside platform API (see README): job execution service, a task running a stored process. */
package com.ralnoro.svcs.jobexecution.client;

public interface StoredProcessTaskInterface extends TaskInterface {

	void setServerContextName(String serverContextName);

	void setStoredProcessPath(String path);

	void setPersistingResultPackage(boolean persisting);

	void setParameter(String name, String value);
}
