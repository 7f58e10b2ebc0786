package com.ralnoro.dp.sasui.selfserve.dto;

import com.ralnoro.dp.sasui.common.lasr.server.dto.ServerAutostartDto;

/**
 * Request body for POST /selfServe/actions/startServer: the same as the LASR server autostart's.
 */
public class StartServerDto extends ServerAutostartDto {
}
