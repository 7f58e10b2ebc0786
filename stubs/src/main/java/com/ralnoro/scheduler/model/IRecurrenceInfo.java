/* Stand-in for the outside platform API (see README): when a time event recurs. */
package com.ralnoro.scheduler.model;

public interface IRecurrenceInfo {
}
