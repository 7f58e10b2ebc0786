/* Stand-in for the outside platform API (see README): result package service, one package. */
package com.ralnoro.svcs.resultpackage.client;

import com.ralnoro.svcs.resultpackage.client.types.EntryDescriptionType;

import java.util.List;

public interface ResultPackageServiceInterface {

	/** The entries in the folder of the package ("" for the top). */
	List<EntryDescriptionType> listEntries(String folder) throws GeneralServiceExceptionHolder;

	FileEntryServiceInterface getBinaryFileEntry(int index) throws EntryTypeMismatchExceptionHolder, GeneralServiceExceptionHolder;
}
