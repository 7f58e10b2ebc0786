/*
 * Serializable holder for the settings needed to reach a grid server: host, port, provider,
 * authentication domain, module and an option string.
 */
package com.ralnoro.adminClient.services.remoteObjects.server.grid;

import java.io.Serializable;

/**
 * This is a container used for getting grid server information
 */
public class GridServerVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String _host;
	private int _port;
	private String _provider;
	private String _authDomain;
	private String _module;
	private String _option;

	/**
	 * Leaves every string null and port 0, for callers that fill the object through setters.
	 */
	public GridServerVo() {
	}

	/**
	 * option comes before module in this parameter list, unlike the field order, so positional
	 * callers must follow this order.
	 */
	public GridServerVo(String host, int port, String provider, String authDomain, String option, String module) {
		setHost(host);
		setPort(port);
		setProvider(provider);
		setAuthDomain(authDomain);
		setOption(option);
		setModule(module);
	}
	
	public String getHost() {
		return _host;
	}
	
	public void setHost(String host) {
		this._host = host;
	}
	
	public int getPort() {
		return _port;
	}
	
	public void setPort(int port) {
		this._port = port;
	}

	public String getProvider() {
		return _provider;
	}
	
	public void setProvider(String provider) {
		this._provider = provider;
	}
	
	public String getAuthDomain() {
		return _authDomain;
	}
	
	public void setAuthDomain(String authDomain) {
		this._authDomain = authDomain;
	}

	public String getModule() {
		return _module;
	}
	
	public void setModule(String module) {
		this._module = module;
	}
	
	public String getOption() {
		return _option;
	}
	
	public void setOption(String option) {
		this._option = option;
	}	
}
