package com.ralnoro.dp.sasui.common.dto.translator;

import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.dto.SasLogMessageDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * StringToSASCodeExecutionResultsDtoTrans is a translator class between SAS log entries and a
 * SASCodeExecutionResultsDto object
 */
public class StringToSASCodeExecutionResultsDtoTrans implements Function<String, SASCodeExecutionResultsDto> {

    private static final String TYPE_ERROR = "ERROR";
    private static final String TYPE_WARNING = "WARNING";
    private static final String TYPE_NOTE = "NOTE";
    private static final String TYPE_CODE = "CODE";
    private static final String TYPE_DATA = "DATA";

    private static final String DATA_START = "datalines4";
    private static final String DATA_END = ";;;;";

    /**
     * Get SASCodeExecutionResultsDto for given SAS log entries
     *
     * @param logText
     */
    @Override
    public SASCodeExecutionResultsDto apply(String logText) {

        SASCodeExecutionResultsDto retval = new SASCodeExecutionResultsDto();
        if (logText != null) {

            // Parse results from log separated by LF, or by CR if there is no LF
            List<String> logResults = null;
            // LF takes precedence over CR. CRLF text keeps a trailing CR on each line, which
            // trim() drops when lines are classified. Text with neither leaves every field unset.
            if (logText.contains("\n")) {
                // The ArrayList copy makes the list mutable. split drops trailing empty lines.
                logResults = new ArrayList<>(Arrays.asList(logText.split("\\n")));
            }
            else if (logText.contains("\r")) {
                logResults = new ArrayList<>(Arrays.asList(logText.split("\\r")));
            }

            if (logResults != null && !logResults.isEmpty()) {
                fill(retval, logResults, logText);
            }
        }

        return retval;
    }

    /**
     * Fill the DTO from the log lines, one message a line, and the whole log text
     *
     * @param retval
     * @param logResults
     * @param logText
     */
    void fill(SASCodeExecutionResultsDto retval, List<String> logResults, String logText) {
        retval.setError(false);

        // If first entry is a number then it is a SAS return code
        if (logResults.size() > 0) {
            try {
                String firstLine = logResults.get(0).trim();
                // Example: "0" gives resultCode "0" and no error, and "4" gives resultCode
                // "4" and an error. The code line itself is still logged as a code message
                // below.
                int resultCode = Integer.valueOf(firstLine);
                retval.setResultCode(firstLine);
                retval.setError(resultCode != 0);
            }
            catch (NumberFormatException e) {
                // the first result is not a resultcode.. do nothing
            }
        }

        // Gather the log messages and determine if there are any errors
        List<SasLogMessageDto> logMessages = new ArrayList<>();
        boolean inDataLines = false;
        for (String line : logResults) {

            // The end marker is checked before classifying, so the ";;;;" line itself is
            // typed as code.
            if (inDataLines && line.trim().equals(DATA_END)) {
                inDataLines = false;
            }

        	SasLogMessageDto dto = _stringToSasLogMessageDto.apply(inDataLines, line);
            if (dto != null) {
                logMessages.add(dto);
                // An error line overrides a zero return code. The type is stored
                // lowercase, so the comparison ignores case.
                if (dto.getType().equalsIgnoreCase(TYPE_ERROR)) {
                    retval.setError(true);
                }
            }

            // The start check comes after classifying, so the datalines4 line is code and
            // only the following lines are data. Only this marker ignores case.
            if (!inDataLines && line.toLowerCase().trim().startsWith(DATA_START)) {
                inDataLines = true;
            }

        }

        // Set the log messages to the DTO
        retval.setLogMessages(logMessages);

        // Set the sas log back to the DTO
        retval.setSasLog(logText);

        // Set the log back to the DTO
        retval.setResults(logResults);
    }

    /**
     * Build a SASLogMessageDto out of the inputted line of text
     *
     * @param inDataLines
     * @param line
     */
    private BiFunction<Boolean, String, SasLogMessageDto> _stringToSasLogMessageDto = (inDataLines, line) -> {

        // This always returns a DTO, so the null check in apply never skips a line.
        SasLogMessageDto retval = new SasLogMessageDto();
        String sTrim = line.trim();

        // Determine the type of log message
        if (!inDataLines) {
            // The prefix match is case-sensitive and applies after trimming. "ERROR:" matches and
            // "error:" does not. Data lines are never errors, whatever they start with.
            if (sTrim.startsWith(TYPE_ERROR)) {
                retval.setType(TYPE_ERROR.toLowerCase());
            }
            else if (sTrim.startsWith(TYPE_WARNING)) {
                retval.setType(TYPE_WARNING.toLowerCase());
            }
            else if (sTrim.startsWith(TYPE_NOTE)) {
                retval.setType(TYPE_NOTE.toLowerCase());
            }
            else {
                retval.setType(TYPE_CODE.toLowerCase());
            }
        }
        else {
            retval.setType(TYPE_DATA.toLowerCase());
        }

        // Set line
        retval.setLine(line);

        return retval;
    };

}
