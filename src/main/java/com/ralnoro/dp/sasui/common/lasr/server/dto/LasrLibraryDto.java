/*
 * Describes one library with getters and setters only; every field stays null until set.
 */
package com.ralnoro.dp.sasui.common.lasr.server.dto;

import java.util.Map;


/**
 * A library of a LASR server.
 */
public class LasrLibraryDto {

	private String id;
	private String engine;
	private String libref;
	private String tag;
	private String dataProviderLibraryId;
	private String path;
	private String repository;
	/**
	 * Boxed Boolean, so the value is null when unknown. Unboxing it into a boolean while null
	 * throws NullPointerException.
	 */
	private Boolean hdfsEncrypted;
	/**
	 * The map is stored and returned by reference, so changes through either side show in both.
	 */
	private Map<String, String> extendedAttributes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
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

	public String getDataProviderLibraryId() {
		return dataProviderLibraryId;
	}

	public void setDataProviderLibraryId(String dataProviderLibraryId) {
		this.dataProviderLibraryId = dataProviderLibraryId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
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

}
