/* Stand-in for the outside platform API (see README): a connection to a LASR server and what its status call reports. */
package com.ralnoro.bicommon.admin.services.client;

public class LASRConnection {

	private String id;
	private String host;
	private int port;
	private String status;
	private String serverOwner;
	private String createTime;
	private String modTime;
	private Long currentTablesMemory;
	private String nodes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getServerOwner() {
		return serverOwner;
	}

	public void setServerOwner(String serverOwner) {
		this.serverOwner = serverOwner;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getModTime() {
		return modTime;
	}

	public void setModTime(String modTime) {
		this.modTime = modTime;
	}

	public Long getCurrentTablesMemory() {
		return currentTablesMemory;
	}

	public void setCurrentTablesMemory(Long currentTablesMemory) {
		this.currentTablesMemory = currentTablesMemory;
	}

	public String getNodes() {
		return nodes;
	}

	public void setNodes(String nodes) {
		this.nodes = nodes;
	}
}
