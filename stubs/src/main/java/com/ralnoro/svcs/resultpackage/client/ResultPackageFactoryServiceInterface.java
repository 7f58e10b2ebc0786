/* Stand-in for the outside platform API (see README): result package service. */
package com.ralnoro.svcs.resultpackage.client;

public interface ResultPackageFactoryServiceInterface {

	/** The package persisted under the dropbox key. */
	ResultPackageServiceInterface retrieveResultPackage(String dropboxKey) throws GeneralServiceExceptionHolder;
}
