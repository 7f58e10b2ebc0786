/*
 * Builds a results object from a list of job output lines. Filling is handed to
 * StringToSASCodeExecutionResultsDtoTrans, so both translators classify lines the same way.
 */
package com.ralnoro.dp.sasui.common.dto.translator;

import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;

import java.util.List;
import java.util.function.Function;

/**
 * JobResultsToSASCodeExecutionResultsDtoTrans is a translator class between the lines a submitted
 * job returns and a SASCodeExecutionResultsDto object. Each element is one log message; the
 * classification is the one of StringToSASCodeExecutionResultsDtoTrans.
 */
public class JobResultsToSASCodeExecutionResultsDtoTrans implements Function<List<String>, SASCodeExecutionResultsDto> {

    /**
     * Get SASCodeExecutionResultsDto for the given job results. The error flag is always set,
     * also for an empty list.
     *
     * @param results
     */
    @Override
    public SASCodeExecutionResultsDto apply(List<String> results) {
        SASCodeExecutionResultsDto retval = new SASCodeExecutionResultsDto();
        // The list and its lines joined with \n are passed together. For example, [a, b] gives the
        // text a\nb. An empty list gives empty text, and a null list throws NullPointerException
        // in String.join.
        new StringToSASCodeExecutionResultsDtoTrans().fill(retval, results, String.join("\n", results));
        return retval;
    }
}
