package com.ralnoro.adminClient.services.resultset.search;

/**
 * Define the search mode.
 * Exact - fully match,
 * Contained - contain the search string
 * AtBegin - see the search string as the head string.
 *
 */
public enum SearchMatchMode {
    /**
     * These are parsed case-insensitively by name in Searcher.getSearchMatchMode.
     */
    Exact, Contained, AtBegin;
}
