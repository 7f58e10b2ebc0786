/* Stand-in for the outside platform API (see README): result package service, an entry of a package. */
package com.ralnoro.svcs.resultpackage.client.types;

public class EntryDescriptionType {

	private final EntryType entryType;
	private final int index;

	public EntryDescriptionType(EntryType entryType, int index) {
		this.entryType = entryType;
		this.index = index;
	}

	public EntryType getEntryType() {
		return entryType;
	}

	public int getIndex() {
		return index;
	}
}
