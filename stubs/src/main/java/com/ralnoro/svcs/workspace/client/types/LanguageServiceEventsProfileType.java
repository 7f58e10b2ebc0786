/* Stand-in for the outside platform API (see README): compute (workspace) server client, which events a language service sends. */
package com.ralnoro.svcs.workspace.client.types;

public class LanguageServiceEventsProfileType {

	private boolean languageEvents, languageLogEvents;

	public void setListeningForLanguageEvents(boolean listening) {
		languageEvents = listening;
	}

	public void setListeningForLanguageLogEvents(boolean listening) {
		languageLogEvents = listening;
	}
}
