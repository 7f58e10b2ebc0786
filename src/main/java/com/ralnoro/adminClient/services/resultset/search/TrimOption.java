package com.ralnoro.adminClient.services.resultset.search;

/**
 * Options define how to trim the string before make match.
 * 
 * Empty
 * TrimLeadingSpace
 * TrimTrailingSpace
 * TrimLeadingAndTrailing
 *
 */
public enum TrimOption {
    /**
     * These are parsed case-insensitively by name; Empty leaves values as they are.
     */
    Empty, TrimLeadingSpace, TrimTrailingSpace, TrimLeadingAndTrailing;
}
