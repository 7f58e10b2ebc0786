/*
 * Lists the files of a folder under a local root, which is compute.files.root or the temporary
 * folder: their names in sorted order, and their modification times when asked.
 */
package com.ralnoro.standin.compute;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ralnoro.svcs.workspace.client.FileServiceInterface;
import com.ralnoro.svcs.workspace.client.types.FileOutputControlType;
import com.ralnoro.svcs.workspace.client.types.FilesInPathType;
import com.ralnoro.svcs.workspace.client.types.ListFilesResponse;

/**
 * Stand-in for the compute (workspace) server's files (see README): a workspace's file service
 * lists the files of the local folder the setting compute.files.root names (by default the
 * temporary folder); paths are taken from that folder, "/" being its top.
 */
public class FileWorkspaces {

	public static final String ROOT_PROPERTY = "compute.files.root";

	public static class Files implements FileServiceInterface {

		private final File root = new File(System.getProperty(ROOT_PROPERTY, System.getProperty("java.io.tmpdir")));

		public ListFilesResponse listFilesInPath(FilesInPathType request) {
			return list(new File(root, request.getPath() == null ? "" : request.getPath()), request.getOutputOptions());
		}

		public ListFilesResponse listFilesInRoot(FileOutputControlType output) {
			return list(root, output);
		}

		private static ListFilesResponse list(File folder, FileOutputControlType output) {
			File[] files = folder.listFiles();
			if (files == null)
				throw new IllegalArgumentException("No folder " + folder);
			Arrays.sort(files);
			List<String> names = new ArrayList<String>();
			List<Long> times = new ArrayList<Long>();
			for (File f : files) {
				names.add(f.getName());
				times.add(f.lastModified());
			}
			ListFilesResponse response = new ListFilesResponse();
			response.setNames(output == null || output.isNames() ? names : null);
			response.setModTimes(output != null && output.isModTimes() ? times : null);
			return response;
		}
	}
}
