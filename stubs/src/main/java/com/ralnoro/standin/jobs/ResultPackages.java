package com.ralnoro.standin.jobs;

import com.ralnoro.svcs.resultpackage.client.EntryTypeMismatchExceptionHolder;
import com.ralnoro.svcs.resultpackage.client.FileEntryServiceInterface;
import com.ralnoro.svcs.resultpackage.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.resultpackage.client.ResultPackageFactoryServiceInterface;
import com.ralnoro.svcs.resultpackage.client.ResultPackageServiceInterface;
import com.ralnoro.svcs.resultpackage.client.UnsupportedOperationExceptionHolder;
import com.ralnoro.svcs.resultpackage.client.types.EntryDescriptionType;
import com.ralnoro.svcs.resultpackage.client.types.EntryType;
import com.ralnoro.svcs.resultpackage.client.types.StreamOpen;
import com.ralnoro.svcs.resultpackage.client.types.StreamOpenModeType;
import com.ralnoro.svcs.streaming.client.BinaryStreamServiceInterface;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the result package service: the packages the job stand-in persisted, each a list
 * of binary files (name, content), under their dropbox keys.
 */
public class ResultPackages implements ResultPackageFactoryServiceInterface {

	private static final Map<String, String[]> packages = new LinkedHashMap<String, String[]>();

	/** Keeps the files {name, content, name, content, ...}; gives the dropbox key. */
	static synchronized String put(String[] files) {
		String key = "dropbox" + (packages.size() + 1);
		packages.put(key, files);
		return key;
	}

	public synchronized ResultPackageServiceInterface retrieveResultPackage(String dropboxKey) throws GeneralServiceExceptionHolder {
		final String[] files = packages.get(dropboxKey);
		if (files == null)
			throw new GeneralServiceExceptionHolder("No result package " + dropboxKey);
		return new ResultPackageServiceInterface() {
			public List<EntryDescriptionType> listEntries(String folder) {
				List<EntryDescriptionType> entries = new ArrayList<EntryDescriptionType>();
				for (int i = 0; i < files.length / 2; i++)
					entries.add(new EntryDescriptionType(EntryType.BINARY_FILE, i));
				return entries;
			}

			public FileEntryServiceInterface getBinaryFileEntry(final int index) throws EntryTypeMismatchExceptionHolder {
				if (index < 0 || index >= files.length / 2)
					throw new EntryTypeMismatchExceptionHolder("No binary file entry " + index);
				return new FileEntryServiceInterface() {
					public String getOriginalFileName() {
						return files[2 * index];
					}

					public BinaryStreamServiceInterface openAsBinary(StreamOpen open) throws UnsupportedOperationExceptionHolder {
						if (open.getStreamOpenMode() != StreamOpenModeType.STREAM_OPEN_MODE_FOR_READING)
							throw new UnsupportedOperationExceptionHolder("Result package files open only for reading");
						final byte[] content = files[2 * index + 1].getBytes(StandardCharsets.UTF_8);
						return new BinaryStreamServiceInterface() {
							int position = 0;

							public byte[] read(int max) {
								byte[] next = Arrays.copyOfRange(content, position, Math.min(content.length, position + max));
								position += next.length;
								return next;
							}
						};
					}
				};
			}
		};
	}
}
