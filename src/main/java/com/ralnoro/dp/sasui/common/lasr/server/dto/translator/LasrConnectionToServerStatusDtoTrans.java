/*
 * Builds a ServerStatusDto from a LASR connection plus a status string computed by the caller: the
 * owner is copied, the SAS date numbers for creation and modification become Java times, and the
 * table memory byte count becomes megabytes, for example 2097152 bytes giving 2.0.
 */
package com.ralnoro.dp.sasui.common.lasr.server.dto.translator;

import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.dp.sasui.common.lasr.server.dto.ServerStatusDto;
import com.ralnoro.dp.sasui.common.util.DateConverter;
import com.ralnoro.dp.sasui.common.util.LogUtil;

import java.util.function.BiFunction;

public class LasrConnectionToServerStatusDtoTrans implements BiFunction<LASRConnection, String, ServerStatusDto> {

	@Override
	public ServerStatusDto apply(LASRConnection c, String status) {
		ServerStatusDto retval = new ServerStatusDto();

		retval.setStatus(status);
		retval.setStartedBy(c.getServerOwner());

		DateConverter dateConverter = new DateConverter();

		// A time string that fails to parse is logged and skipped; because both parses share this
		// try, a bad create time also leaves the last access time unset.
		try {
			if (c.getCreateTime() != null) {
				Double createTime = Double.parseDouble(c.getCreateTime());
				retval.setStartedTime(dateConverter.sasDateNumToJavaDateTime(createTime));
			}

			if (c.getModTime() != null) {
				Double modTime = Double.parseDouble(c.getModTime());
				retval.setLastAccessTime(dateConverter.sasDateNumToJavaDateTime(modTime));
			}
		}
		catch (Exception e) {
			LogUtil.stdout(e);
		}

		//Convert from bytes to MB.
		if (c.getCurrentTablesMemory() != null) {
			Double curTableMem = c.getCurrentTablesMemory() / 1048576d;
			retval.setCurTableMem(curTableMem);
		}

		return retval;
	}
}
