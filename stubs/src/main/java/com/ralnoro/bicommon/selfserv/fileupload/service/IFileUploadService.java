/* Stand-in for the outside platform API (see README): the file upload service (no member is called). */
package com.ralnoro.bicommon.selfserv.fileupload.service;

public interface IFileUploadService {
}
