/*
 * Two recorder actions; their lowercase names become recorded job names.
 */
package com.ralnoro.dp.sasui.common.lasr.recorder.service;

public enum ActionType {
    Add, Delete
}
