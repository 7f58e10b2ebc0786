package com.ralnoro.adminClient.services.resultset.search;

import java.util.Locale;

/**
 * Holds the search parameters. Searcher.search writes startAnchor and pageSize back after each
 * missed page, so a reused setting resumes where the last search stopped.
 */
public class SearchSetting {

    /**
     * Row offset passed to getData for the next page fetched.
     */
    private int startAnchor; // As initial, or as cursor position
    private int pageSize; // As initial value, or as value adjusted during search.
    /**
     * Upper bound on the number of pages one search call fetches.
     */
    private int pageCount;
    /**
     * Indices into a data row, as produced by Searcher.getColumnIndex; the array is kept by
     * reference, not copied.
     */
    private int[] columns;
    private Locale locale;
    /**
     * This is unboxed during matching, so it must be set before a search runs.
     */
    private Boolean ingoreCase;
    private SearchMatchMode searchMatchMode;
    private TrimOption searchOptions;
    private SearchDirection searchDirection;

    
    public SearchSetting(int startAnchor, int pageSize, int pageCount, int[] columns, Boolean ingoreCase,
                            SearchMatchMode searchMatchMode, TrimOption trimOption, SearchDirection searchDirection,
                            Locale locale) {
        this.startAnchor = startAnchor;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
        this.columns = columns;
        this.ingoreCase = ingoreCase;
        this.searchMatchMode = searchMatchMode;
        this.searchOptions = trimOption;
        this.searchDirection = searchDirection;
        this.locale = locale;
    }

    /**
     * @return the columns
     */
    public int[] getColumns() {
        return columns;
    }

    /**
     * @param columns the columns to set
     */
    public void setColumns(int[] columns) {
        this.columns = columns;
    }

    /**
     * @return the locale
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @param locale the locale to set
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * @return the searchMatchMode
     */
    public SearchMatchMode getSearchMatchMode() {
        return searchMatchMode;
    }

    /**
     * @param searchMatchMode the searchMatchMode to set
     */
    public void setSearchMatchMode(SearchMatchMode searchMatchMode) {
        this.searchMatchMode = searchMatchMode;
    }

    /**
     * @return the searchOptions
     */
    public TrimOption getSearchOptions() {
        return searchOptions;
    }

    /**
     * @param searchOptions the searchOptions to set
     */
    public void setSearchOptions(TrimOption searchOptions) {
        this.searchOptions = searchOptions;
    }

    /**
     * @return the searchDirection
     */
    public SearchDirection getSearchDirection() {
        return searchDirection;
    }

    /**
     * @param searchDirection the searchDirection to set
     */
    public void setSearchDirection(SearchDirection searchDirection) {
        this.searchDirection = searchDirection;
    }

    /**
     * @return the ingoreCase
     */
    public Boolean getIngoreCase() {
        return ingoreCase;
    }

    /**
     * @param ingoreCase the ingoreCase to set
     */
    public void setIngoreCase(Boolean ingoreCase) {
        this.ingoreCase = ingoreCase;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @param rowCount the pageSize to set
     */
    public void setPageSize(int rowCount) {
        this.pageSize = rowCount;
    }

    /**
     * @return the startAnchor
     */
    public int getStartAnchor() {
        return startAnchor;
    }

    /**
     * @param startAnchor the startAnchor to set
     */
    public void setStartAnchor(int startAnchor) {
        this.startAnchor = startAnchor;
    }

    /**
     * @return the pageCount
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * @param pageCount the pageCount to set
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

}
