/*
 * Library view that adds an engine to the copied content fields; the constructor never sets the
 * engine, so it stays null until setEngine is called.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

import com.ralnoro.bicommon.selfserv.service.dto.SASContent;

/**
 * A library as the self-service defaults describe it, with its engine.
 */
public class SASLibraryInfo extends SASContentInfo {

	private String engine;

	public SASLibraryInfo(SASContent content) {
		super(content);
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}
}
