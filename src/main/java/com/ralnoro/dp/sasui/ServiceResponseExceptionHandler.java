package com.ralnoro.dp.sasui;

import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.dp.sasui.common.dto.ErrorResponseDto;
import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.dto.SasLogMessageDto;
import com.ralnoro.dp.sasui.common.exception.ActionExecutionException;
import com.ralnoro.dp.sasui.common.exception.SASCodeExecutionException;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

/**
 * Controller advice class for global exception handling.
 *
 */
@ControllerAdvice
    public class ServiceResponseExceptionHandler extends ResponseEntityExceptionHandler {

    /**
     * Static so a single logger serves every request; the handler below looks up its methods by
     * reflection.
     */
    private static final Logger logger = LoggerFactory.getLogger(ServiceResponseExceptionHandler.class);

    /**
     * Map translating log level enum value to a method name.
     */
    private static final Map<LogLevel,String> logLevelMethods = new HashMap<LogLevel, String>(){
        {
            // Only these four levels have a method name. Any other level gives a null name and
            // falls to the warning branch.
            put(LogLevel.ERROR,"error");
            put(LogLevel.WARN,"warn");
            put(LogLevel.INFO,"info");
            put(LogLevel.DEBUG,"debug");
        }
    };

    /**
     * Exception handler for conditions resulting in a global error response not associated
     * with a particular validation.
     *
     * @param e The applicable service exception response
     * @param request The web request
     * @return A ResponseEntity with the error.
     */
    @ExceptionHandler(value = { ServiceResponseException.class })
    public ResponseEntity<ErrorResponseDto> handleServiceResponseException(ServiceResponseException e, WebRequest request) {

        Method logOutputMethod = null;

        // A missing log level defaults to INFO rather than skipping the log output.
        String methodName = logLevelMethods.get(e.getLogLevel() != null ? e.getLogLevel() : LogLevel.INFO);
        try {
            if( methodName != null && !methodName.isEmpty()){
                // Resolved on the runtime logger class. The name must match a public method taking
                // one String, so the level chosen at runtime picks the call.
                logOutputMethod = logger.getClass().getMethod(methodName, String.class);
                logOutputMethod.invoke(logger,e.getClass().getSimpleName() + " uniqueId: " + (e.getResults() != null && e.getResults().getUniqueId() != null ? e.getResults().getUniqueId() : "Unavailable"));
                logOutputMethod.invoke(logger,(e.getResults() != null ? e.getResults().getUniqueId() : "Unavailable") + ":" + (e.getMessage() != null ? e.getMessage():""));
                logOutputMethod.invoke(logger,e.getStackTrace().toString());
            }
            else{
                logger.warn("Unable to determine log output method for logger level.");
            }
        }catch(NoSuchMethodException e1){
            logger.warn("Log output method " + methodName + " not found.  " + e.getMessage());
        }catch(Exception e1){
            logger.warn("Unable to log output for exception: " + e.getMessage());
        }

        // The HTTP status comes from the results object carried by the exception; without one it
        // is INTERNAL_SERVER_ERROR.
        return new ResponseEntity(e.getResults(), e.getResults() != null ? e.getResults().getHttpStatus() : HttpStatus.INTERNAL_SERVER_ERROR);
    }

    /**
     * Handler for action execution errors.
     *
     * @param e The action execution exception
     * @param request The web request
     * @return A ResponseEntity with the error.
     */
    @ExceptionHandler(value = { ActionExecutionException.class })
    public ResponseEntity<ErrorResponseDto> handleActionExecutionException(ActionExecutionException e, WebRequest request) {
        logger.info(e.getClass().getSimpleName() + " detected.");

        // Every field is copied from the exception into a new DTO. The response status and the
        // body's status both come from e.getHttpStatus().
        ErrorResponseDto retval = new ErrorResponseDto();
        retval.setMessage(e.getLocalizedMessage());
        retval.setRemediation(e.getRemediation());
        retval.setDetails(e.getDetails());
        retval.setErrorCode(e.getErrorCode());
        retval.setErrors(e.getErrors());
        retval.setHttpStatus(e.getHttpStatus());
        retval.setUniqueId(e.getUniqueId());
        retval.setVersion(e.getVersion());

        return new ResponseEntity<ErrorResponseDto>(retval, e.getHttpStatus());
    }

    /**
     * Handler for sas code execution errors.  If debug logging is enabled, the
     * log lines of type ERROR are emitted as debug messages.
     *
     * @param e The SAS code execution exception
     * @param request The web request
     * @return A ResponseEntity with the error.
     */
    @ExceptionHandler(value = { SASCodeExecutionException.class })
    public ResponseEntity<SASCodeExecutionResultsDto> handleSASCodeException(SASCodeExecutionException e, WebRequest request) {
        logger.info(e.getClass().getSimpleName() + " detected.");

        //For debug we go ahead and dump the error lines of the log to the output log
        if(logger.isDebugEnabled()
                && e.getResults() != null
                && e.getResults().getLogMessages() != null) {

            List<SasLogMessageDto> logMessages = e.getResults().getLogMessages();
            for(SasLogMessageDto dto : logMessages){
                // The type test ignores case, so "ERROR" and "error" both match.
                if( dto.getType().equalsIgnoreCase("error")){
                    logger.debug(dto.getLine());
                }
            }
        }
        // Always answers 409 CONFLICT, whatever the results contain.
        return new ResponseEntity<SASCodeExecutionResultsDto>(e.getResults(), HttpStatus.CONFLICT);
    }
}
