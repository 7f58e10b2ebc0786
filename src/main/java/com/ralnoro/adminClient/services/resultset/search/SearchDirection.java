package com.ralnoro.adminClient.services.resultset.search;

/**
 * Define how to search data.
 * Up - up direction.
 * Down - down direction
 *
 */
public enum SearchDirection {
    /**
     * Up moves the anchor back one page per miss; Down moves it forward.
     */
    Up, Down;
}
