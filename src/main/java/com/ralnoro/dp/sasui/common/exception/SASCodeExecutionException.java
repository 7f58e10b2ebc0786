/*
 * Wraps a failed SAS run in an unchecked exception; each constructor turns its input into a
 * SASCodeExecutionResultsDto at once, which callers read through getResults.
 */
package com.ralnoro.dp.sasui.common.exception;

import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.dto.translator.JobResultsToSASCodeExecutionResultsDtoTrans;
import com.ralnoro.dp.sasui.common.dto.translator.StringToSASCodeExecutionResultsDtoTrans;

import java.util.List;

/**
 *  Carries the results of a failed SAS code execution.
 */
public class SASCodeExecutionException extends RuntimeException {


    private SASCodeExecutionResultsDto results;

    public SASCodeExecutionResultsDto getResults(){
        return  results;
    }
    /**
     * A null log, or one with no line feed or carriage return, yields a DTO with every field left
     * null.
     */
    public SASCodeExecutionException (String sasLogAsString){
        results = new StringToSASCodeExecutionResultsDtoTrans().apply(sasLogAsString);
    }

    public SASCodeExecutionException (List<String> sasResults){
        results = new JobResultsToSASCodeExecutionResultsDtoTrans().apply(sasResults);
    }
}
