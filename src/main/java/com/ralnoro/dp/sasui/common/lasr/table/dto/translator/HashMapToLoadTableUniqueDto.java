/*
 * Builds a LoadTableUniqueDto from a loosely typed map. apply reads three keys through two private
 * helpers and passes each result to the matching setter. getBool accepts only values that are
 * already Boolean, and getStringBool accepts only strings, which it parses. A missing key or a
 * value of the wrong type becomes null instead of causing an error.
 */
package com.ralnoro.dp.sasui.common.lasr.table.dto.translator;

import com.ralnoro.dp.sasui.common.lasr.table.dto.LoadTableUniqueDto;

import java.util.Map;
import java.util.function.Function;

/**
 * A function to convert a Map to a LoadTableUniqueDto object.
 * <p>
 * Expected keys and values
 * <pre>
 * "uniqueInLibrary" - Boolean
 * "uniqueInFolder" - Boolean
 * "unique" - String
 * </pre>
 */
public class HashMapToLoadTableUniqueDto implements Function<Map<?, ?>, LoadTableUniqueDto> {

    @Override
    public LoadTableUniqueDto apply(Map<?, ?> m) {
        LoadTableUniqueDto retval = new LoadTableUniqueDto();

        Boolean b = getBool("uniqueInLibrary", m);
        retval.setTableUniqueInLibrary(b);

        b = getBool("uniqueInFolder", m);
        retval.setTableUniqueInFolder(b);

        // Unlike the other two keys, "unique" is read as a string, so a real Boolean stored under
        // it yields null.
        b = getStringBool("unique", m);
        retval.setUnique(b);

        return retval;
    }

    private Boolean getBool(String key, Map<?, ?> m) {
        Boolean retval = null;
        Object o = m.get(key);
        if (o != null) {
            if (o instanceof Boolean) {
                retval = (Boolean) o;
            }
        }
        return retval;
    }

    private Boolean getStringBool(String key, Map<?, ?> m) {
        Boolean retval = null;
        Object o = m.get(key);
        if (o != null) {
            if (o instanceof String) {
                // parseBoolean gives true only for "true" in any letter case, so "yes" or "1"
                // become false, not null.
                retval = Boolean.parseBoolean((String) o);
            }
        }
        return retval;
    }
}
