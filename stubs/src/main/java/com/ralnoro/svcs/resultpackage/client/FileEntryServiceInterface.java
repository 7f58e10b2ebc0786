/* Stand-in for the outside platform API (see README): result package service, a file entry. */
package com.ralnoro.svcs.resultpackage.client;

import com.ralnoro.svcs.resultpackage.client.types.StreamOpen;
import com.ralnoro.svcs.streaming.client.BinaryStreamServiceInterface;

public interface FileEntryServiceInterface {

	String getOriginalFileName();

	/** Opens the file's content; only for reading. */
	BinaryStreamServiceInterface openAsBinary(StreamOpen open) throws UnsupportedOperationExceptionHolder, GeneralServiceExceptionHolder;
}
