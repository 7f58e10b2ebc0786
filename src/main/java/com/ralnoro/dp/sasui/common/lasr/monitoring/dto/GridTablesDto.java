/*
 * Carries a monitor server name with a host and port.
 */
package com.ralnoro.dp.sasui.common.lasr.monitoring.dto;

/**
 * Request body for POST /lasr/monitoring/tables: the monitor server and the LASR server's host and
 * port.
 */
public class GridTablesDto {

	private String server;
	private String host;
	/**
	 * Primitive int, so an unset port reads as 0.
	 */
	private int port;

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
