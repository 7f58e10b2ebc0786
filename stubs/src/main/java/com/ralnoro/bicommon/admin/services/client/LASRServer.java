/* Stand-in for the outside platform API (see README): a LASR server with its connections and libraries. */
package com.ralnoro.bicommon.admin.services.client;

import java.util.List;

public class LASRServer {

	private String id;
	private String name;
	private String description;
	private String host;
	private int port;
	private List<LASRConnection> connections;
	private Long maxMemoryLimit;
	private Boolean writable;
	private List<DALibrary> libraries;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public List<LASRConnection> getConnections() {
		return connections;
	}

	public void setConnections(List<LASRConnection> connections) {
		this.connections = connections;
	}

	public Long getMaxMemoryLimit() {
		return maxMemoryLimit;
	}

	public void setMaxMemoryLimit(Long maxMemoryLimit) {
		this.maxMemoryLimit = maxMemoryLimit;
	}

	public Boolean getWritable() {
		return writable;
	}

	public void setWritable(Boolean writable) {
		this.writable = writable;
	}

	public List<DALibrary> getLibraries() {
		return libraries;
	}

	public void setLibraries(List<DALibrary> libraries) {
		this.libraries = libraries;
	}
}
