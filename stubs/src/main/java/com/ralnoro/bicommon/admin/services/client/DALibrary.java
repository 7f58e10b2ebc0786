/* Stand-in for the outside platform API (see README): a library as the administrator service describes it. */
package com.ralnoro.bicommon.admin.services.client;

import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class DALibrary {

	private String id;
	private String name;
	private String description;
	private String libref;
	private String tag;
	private String engine;
	private String path;
	private String physicalPath;
	private String repository;
	private Boolean hdfsEncrypted;
	private Map<String, String> extendedAttributes;
	private DALibrary dataProviderLibrary;
	private LASRConnection connection;
	private int isPreassigned;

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

	public String getLibref() {
		return libref;
	}

	public void setLibref(String libref) {
		this.libref = libref;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPhysicalPath() {
		return physicalPath;
	}

	public void setPhysicalPath(String physicalPath) {
		this.physicalPath = physicalPath;
	}

	public String getRepository() {
		return repository;
	}

	public void setRepository(String repository) {
		this.repository = repository;
	}

	public Boolean getHdfsEncrypted() {
		return hdfsEncrypted;
	}

	public void setHdfsEncrypted(Boolean hdfsEncrypted) {
		this.hdfsEncrypted = hdfsEncrypted;
	}

	public Map<String, String> getExtendedAttributes() {
		return extendedAttributes;
	}

	public void setExtendedAttributes(Map<String, String> extendedAttributes) {
		this.extendedAttributes = extendedAttributes;
	}

	/** Not in JSON: a library within a library would make the JSON schema of DALibrary endless. */
	@JsonIgnore
	public DALibrary getDataProviderLibrary() {
		return dataProviderLibrary;
	}

	public void setDataProviderLibrary(DALibrary dataProviderLibrary) {
		this.dataProviderLibrary = dataProviderLibrary;
	}

	public LASRConnection getConnection() {
		return connection;
	}

	public void setConnection(LASRConnection connection) {
		this.connection = connection;
	}

	public int isPreassigned() {
		return isPreassigned;
	}

	public void setIsPreassigned(int isPreassigned) {
		this.isPreassigned = isPreassigned;
	}
}
