/*
 * Describes one server with its libraries and memory figures. The fields only store values; the
 * list is stored and returned by reference.
 */
package com.ralnoro.dp.sasui.common.lasr.server.dto;

import java.util.List;


/**
 * A LASR server as GET /lasr/servers lists it; the memory figures are set only when asked for. The
 * maximum memory limit is in MB.
 */
public class LasrServerDto {

	private String id;
	private String name;
	private String description;
	private String hostname;
	/**
	 * Primitive int, so an unset port reads as 0, while the other fields read as null.
	 */
	private int port;
	private String connectionId;
	/**
	 * Boxed Long, so null means no limit was set.
	 */
	private Long maxMemoryLimit;
	/**
	 * Boxed Boolean, so null means writability was not set. That differs from false.
	 */
	private Boolean writable;
	private List<LasrLibraryDto> libraries;
	/**
	 * The three memory figures are strings, kept as the setter's caller formatted them. Nothing
	 * parses them or converts their units.
	 */
	private String virtualMemoryPct;
	private String usedMemoryGb;
	private String totalMemoryTb;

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

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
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

	public List<LasrLibraryDto> getLibraries() {
		return libraries;
	}

	public void setLibraries(List<LasrLibraryDto> libraries) {
		this.libraries = libraries;
	}

	public String getVirtualMemoryPct() {
		return virtualMemoryPct;
	}

	public void setVirtualMemoryPct(String virtualMemoryPct) {
		this.virtualMemoryPct = virtualMemoryPct;
	}

	public String getUsedMemoryGb() {
		return usedMemoryGb;
	}

	public void setUsedMemoryGb(String usedMemoryGb) {
		this.usedMemoryGb = usedMemoryGb;
	}

	public String getTotalMemoryTb() {
		return totalMemoryTb;
	}

	public void setTotalMemoryTb(String totalMemoryTb) {
		this.totalMemoryTb = totalMemoryTb;
	}

}
