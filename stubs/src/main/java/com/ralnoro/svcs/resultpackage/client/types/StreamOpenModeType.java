/* Stand-in for the outside platform API (see README): result package service, how a stream opens. */
package com.ralnoro.svcs.resultpackage.client.types;

public enum StreamOpenModeType { STREAM_OPEN_MODE_FOR_READING }
