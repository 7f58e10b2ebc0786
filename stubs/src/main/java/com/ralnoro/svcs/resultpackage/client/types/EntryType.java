/* Stand-in for the outside platform API (see README): result package service, the kinds of entry. */
package com.ralnoro.svcs.resultpackage.client.types;

public enum EntryType { BINARY_FILE, TEXT_FILE }
