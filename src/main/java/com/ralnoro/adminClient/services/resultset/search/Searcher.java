/*
 * Static helpers that parse search enums from strings, map column names to positions, and scan a
 * ResultSetOperator's data page by page for the first cell that matches a search string. search
 * reads pages through rso.getData(anchor, pageSize, info), checks the chosen columns of each row
 * in order, and on a miss moves the anchor up or down. It writes the new anchor and page size back
 * into the caller's SearchSetting, so the setting records where scanning stopped. match handles
 * null values, trims both strings according to the TrimOption, then hands off to the comparator
 * for the match mode.
 */
package com.ralnoro.adminClient.services.resultset.search;

import com.ralnoro.adminClient.services.AdminClientLogger;
import com.ralnoro.adminClient.services.resultset.DataArrayDTO;
import com.ralnoro.adminClient.services.resultset.ResultSetResource;
import com.ralnoro.adminClient.services.resultset.SimpleColumnMetadataType;
import com.ralnoro.adminClient.services.resultset.common.MTException;
import com.ralnoro.adminClient.services.resultset.common.MTUtility;
import com.ralnoro.adminClient.services.resultset.impl.ResultSetOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Searcher {
    
    // private to prevent instantiation; only static helpers here.
    private Searcher() {
        super();
    }

    
    /**
     * Returns the positions of the metadata entries whose name appears in columnNames, in metadata
     * order rather than the order of columnNames. Unknown names are dropped and repeated names
     * count once: with types [A, B, C] and names [C, A, X], the result is [0, 2]. Empty input
     * gives an empty array.
     */
    public static int[] getColumnIndex(String[] columnNames, List<SimpleColumnMetadataType> types) {
        int[] columns = new int[types.size()];

        for(int i = 0; i < columns.length; i ++) {
            columns[i] = -1;
        }
        
        for(int tIndex = 0; tIndex < types.size(); tIndex ++) {
            for(int cnIndex = 0; cnIndex < columnNames.length; cnIndex ++) {
                if(types.get(tIndex).getColumnName().equals(columnNames[cnIndex])) {
                    // The stored value is the metadata position tIndex, not cnIndex, which is why
                    // the result follows metadata order.
                    columns[tIndex] = tIndex;
                    break;
                }
            }
        }
        
        // count the valid column
        int count = 0;
        // The first pass counts matches so the output array can be sized exactly; the second pass
        // copies them, skipping the -1 markers.
        for(int i = 0; i < columns.length; i ++) {
            if(columns[i] != -1) {
                count++;
            }
        }
        
        // collect the valid column
        int[] columnIndeces = new int[count];
        count = 0;
        for(int i = 0; i < columns.length; i ++) {
            if(columns[i] != -1) {
                columnIndeces[count] = columns[i];
                count ++;
            }
        }
        
        return columnIndeces;
    }



    public static SearchMatchMode getSearchMatchMode(String strValue, Locale locale) 
        throws MTException {
        // The initial value is never returned by default: a null or unrecognised string reaches
        // the else branch and throws.
        SearchMatchMode vlaue = SearchMatchMode.Exact;
        // Matching against the enum names ignores case, so "contained" and "CONTAINED" both select
        // Contained.
        if(SearchMatchMode.Exact.toString().equalsIgnoreCase(strValue)) {
            vlaue = SearchMatchMode.Exact;
        } else if(SearchMatchMode.Contained.toString().equalsIgnoreCase(strValue)) {
            vlaue = SearchMatchMode.Contained;
        } else if(SearchMatchMode.AtBegin.toString().equalsIgnoreCase(strValue)) {
            vlaue = SearchMatchMode.AtBegin;
        } else {
            // The user-facing message is localised through the resource bundle for the given
            // locale, while the raw input goes only into the additional info; the exception is
            // logged before it is thrown.
            String message = ResultSetResource.getBundle().getString(locale, "Message.noSuchSearchMatchMode.txt");
            MTException exception = new MTException(message);
            exception.setAdditionalInfo("No value: SearchMatchMode." + strValue + ".");
            exception.log();
            
            throw exception;
        }
        
        return vlaue;
    }

    /**
     * Parses the name of a TrimOption, ignoring case; null or unknown text throws a logged
     * MTException with a localised message.
     */
    public static TrimOption getTrimOptions(String strValue, Locale locale) throws MTException {
        TrimOption vlaue = TrimOption.Empty;
        if(TrimOption.Empty.toString().equalsIgnoreCase(strValue)) {
            vlaue = TrimOption.Empty;
        } else if(TrimOption.TrimLeadingSpace.toString().equalsIgnoreCase(strValue)) {
            vlaue = TrimOption.TrimLeadingSpace;
        } else if(TrimOption.TrimTrailingSpace.toString().equalsIgnoreCase(strValue)) {
            vlaue = TrimOption.TrimTrailingSpace;
        } else if(TrimOption.TrimLeadingAndTrailing.toString().equalsIgnoreCase(strValue)) {
            vlaue = TrimOption.TrimLeadingAndTrailing;
        } else {
            String message = ResultSetResource.getBundle().getString(locale, "Message.noSuchSearchOption.txt");
            MTException exception = new MTException(message);
            exception.setAdditionalInfo("No value: SearchOptions." + strValue + ".");
            exception.log();
            
            throw exception;
        }
        
        return vlaue;
    }

    /**
     * Accepts only "up" or "down" in any case; anything else, including null, throws a logged
     * MTException.
     */
    public static SearchDirection getSearchDirection(String strValue, Locale locale) throws MTException {
        SearchDirection vlaue = SearchDirection.Down;
        if(SearchDirection.Up.toString().equalsIgnoreCase(strValue)) {
            vlaue = SearchDirection.Up;
        } else if(SearchDirection.Down.toString().equalsIgnoreCase(strValue)) {
            vlaue = SearchDirection.Down;
        } else {
            String message = ResultSetResource.getBundle().getString(locale, "Message.noSearchDirection.txt");
            MTException exception = new MTException(message);
            exception.setAdditionalInfo("No value: SearchDirection." + strValue + ".");
            exception.log();
            
            throw exception;
        }
        
        return vlaue;
    }



    /**
     * Reads up to pageCount pages and returns the first page that contains a match. If nothing
     * matches, it returns an empty DTO anchored at the setting's final start anchor.
     */
    public static DataArrayDTO search(String searchString, SearchSetting searchSetting, ResultSetOperator rso, String info) throws MTException {
        DataArrayDTO result = null; 
        
        int[] columns = searchSetting.getColumns();
        Boolean found = false;
        
        int startAnchor = searchSetting.getStartAnchor();
        int pageSize = searchSetting.getPageSize();
        int pageCount = searchSetting.getPageCount();
        
        // The loop ends after pageCount pages, on a match, on an empty page, or when an upward
        // scan has already reached row 0.
        for(int page = 0; page < pageCount && !found; page ++) {
            DataArrayDTO dto = rso.getData(startAnchor, pageSize, info);
            int rowCount = dto.getRowCount();             // result row number
            int columnCount = dto.getColumnCount();
            // An empty page is taken as the end of the data in the current direction.
            if(rowCount == 0) { // no data found come to end.
                break;
            }
            ArrayList<Object> data = dto.getValues(); // 2 dimension data to flat 1 dimension
            
            int rowIndex = 0; // Maximal in result row range, can be translated to original row number by anchor.
            int columnIndex = 0; // Maximal in result column range, can be translated to original column number by columns index collector.
            for(rowIndex = 0; rowIndex < rowCount && !found; rowIndex ++) {
                for(columnIndex = 0 ; columnIndex < columns.length && !found; columnIndex ++) {
                    // Values are stored row-major, so cell (r, c) sits at r * columnCount + c. The
                    // entries of columns must therefore be indexes into the fetched page's
                    // columns, such as those produced by getColumnIndex.
                    Object o = data.get(rowIndex * columnCount + columns[columnIndex]);
                    String strValue = o == null ? null : o.toString(); 
                    found = match(strValue, searchString, searchSetting);
                }
            }
            
            if(found) { 
                AdminClientLogger.debug("Found: row=%d, column=%d", startAnchor + rowIndex, columnIndex);
                
                // return the page that contains the match.
                result = dto;
            } else {
                // not find it. adjust search param, to fetch new data.
                if(searchSetting.getSearchDirection() == SearchDirection.Up) {
                    // An upward scan that has already read the page at row 0 has nothing left to
                    // read, so it stops.
                    if(startAnchor == 0) {
                        break; // already at the first row, nothing above to fetch.
                    }
                    // Example: anchor 30 and page size 50 give -20, so the page size shrinks to 30
                    // and the anchor becomes 0. The next page then covers rows 0 to 29 and does
                    // not re-read rows from 30 up.
                    startAnchor -= pageSize;
                    if(startAnchor < 0) {
                        pageSize += startAnchor; // move to first row, and adjust page size too.
                        startAnchor = 0;
                    }
                } else { // Down
                    // Downward moves have no upper bound; the scan stops when a page comes back
                    // empty or pageCount is used up.
                    startAnchor += pageSize;
                }
                
                // apply the search adjustment back to search setting.
                searchSetting.setStartAnchor(startAnchor);
                // Writing back the shrunken page size means later uses of this setting keep the
                // smaller page.
                searchSetting.setPageSize(pageSize);
            }
        } // end for 
        
        if(result == null) {
            // nothing found: return an empty result at the current anchor.
            result = new DataArrayDTO();
            result.setAnchor(searchSetting.getStartAnchor());
            // The column count is taken from the operator's result-set columns, because no page
            // was kept to read it from.
            result.setColumnCount(rso.getResultSetColumns().size());
            result.setInfo(info);
        }
        return result;
    }

    // Notice: use after convert to String.
    private static Boolean match(String strA, String strB, SearchSetting searchSetting) {
        // A null cell matches only a null search string, and a null on one side only is a miss. An
        // unrecognised mode leaves the result false.
        Boolean result = false;
        // handle null value.
        if (strA == null && strB == null) {
            result = true;
        } else if (strA == null) {
            result = false;
        } else if (strB == null) {
            result = false;
        } else {
            // Both the cell text and the search string are trimmed the same way, so "  abc "
            // matches "abc" under TrimLeadingAndTrailing.
            strA = trimString(strA, searchSetting.getSearchOptions());
            strB = trimString(strB, searchSetting.getSearchOptions());
            
            SearchMatchMode smm = searchSetting.getSearchMatchMode();
            if (smm == SearchMatchMode.Exact) {
                result = compareInExactMode(strA, strB, searchSetting);
            } else if (smm == SearchMatchMode.Contained) {
                result = compareInContainedMode(strA, strB, searchSetting);
            } else if (smm == SearchMatchMode.AtBegin) {
                result = compareInAtBeginMode(strA, strB, searchSetting);
            }
        }
        
        return result;
    }


    private static Boolean compareInExactMode(String strA, String strB, SearchSetting searchSetting) {
        int result = 0;
        if(searchSetting.getIngoreCase()) {
            // compareToIgnoreCase folds each character without a locale, whereas the other two
            // modes lower-case with the setting's locale.
            result = strA.compareToIgnoreCase(strB);
        } else {
            result = strA.compareTo(strB);
        }
        return result == 0;
    }

    private static Boolean compareInContainedMode(String strA, String strB, SearchSetting searchSetting) {
        int result = 0;
        if(searchSetting.getIngoreCase()) {
            // Lower-casing uses the setting's locale, so case folding follows that locale's rules.
            strA = strA.toLowerCase(searchSetting.getLocale());
            strB = strB.toLowerCase(searchSetting.getLocale());
        }
        // An empty search string matches every non-null cell, since indexOf("") returns 0.
        result = strA.indexOf(strB);
        return result >= 0;
    }

    private static Boolean compareInAtBeginMode(String strA, String strB, SearchSetting searchSetting) {
        int result = 0;
        if(searchSetting.getIngoreCase()) {
            strA = strA.toLowerCase(searchSetting.getLocale());
            strB = strB.toLowerCase(searchSetting.getLocale());
        }
        // A prefix test by position: "abcab" with "ab" gives 0, a match; "cab" with "ab" gives 1,
        // no match.
        result = strA.indexOf(strB);
        return result == 0;
    }

    private static String trimString(String string, TrimOption searchFlag) {
        String str = string;
        
        if(str == null) {
            return str;
        }
        
        // Empty, and any option not listed below, returns the string unchanged.
        if (searchFlag == TrimOption.Empty) {
            // remain unchanged.
        } 
        
        if (searchFlag == TrimOption.TrimLeadingAndTrailing) {
            // String.trim removes leading and trailing characters up to U+0020, which covers
            // spaces and control characters.
            str = string.trim();
        } else if (searchFlag == TrimOption.TrimLeadingSpace) {
            str = MTUtility.trimLeft(string);
        } else if (searchFlag == TrimOption.TrimTrailingSpace) {
            str = MTUtility.trimRight(string);
        }

        return str;
    }
}
