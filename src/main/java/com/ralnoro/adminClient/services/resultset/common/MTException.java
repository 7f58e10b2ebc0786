/*
 * Carries a readable summary, optional extra text and, when built from a cause, the class name and
 * stack trace of the deepest cause in the chain. The two-argument constructor walks the cause
 * chain through the static helpers and init. As a result, the stack trace this exception reports
 * is the innermost cause's, not the one from where it was created. log writes the summary, the
 * extra text and the exception to AdminClientLogger, then prints the stack trace.
 */
package com.ralnoro.adminClient.services.resultset.common;

import com.ralnoro.adminClient.services.AdminClientLogger;

public class MTException extends Exception {
    private static final long serialVersionUID = 1L;
    private String summaryInfo = null;
    private String innerExceptionType = null;
    private String additionalInfo = null;

    /**
     * No cause here, so getExceptionType returns null; the summary is also the message.
     */
    public MTException(String summary) {
        super(summary);
        summaryInfo = summary;
    }

    public MTException(String summary, Exception exception) {
        super(summary, exception);
        // With a null cause every helper returns null, so the type stays null and the stack trace
        // captured at construction is kept.
        init(summary, getInnerExceptionType(exception), getInnerStackTrace(exception));
    }

    private void init(String summary, String innerExceptionType, StackTraceElement[] ste) {
        summaryInfo = summary;
        this.innerExceptionType = innerExceptionType;
        if (ste != null) {
            this.setStackTrace(ste);
        }
    }

    public static String getInnerMessage(Exception exception) {
        String message = null;
        if (exception != null) {
            Throwable tw;
            // The loop body is empty: it only advances tw to the last throwable whose getCause is
            // null. For A caused by B caused by C, the message is C.toString().
            for (tw = exception; tw.getCause() != null; tw = tw.getCause())
                ;
            message = tw.toString();
        }
        return message;
    }

    public static String getInnerExceptionType(Exception exception) {
        String type = null;
        if (exception != null) {
            Throwable tw;
            for (tw = exception; tw.getCause() != null; tw = tw.getCause())
                ;
            type = tw.getClass().getName();
        }
        return type;
    }

    private static StackTraceElement[] getInnerStackTrace(Exception exception) {
        StackTraceElement[] ste = null;
        if (exception != null) {
            Throwable tw;
            for (tw = exception; tw.getCause() != null; tw = tw.getCause())
                ;
            ste = tw.getStackTrace();
        }
        return ste;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getSummary() {
        return summaryInfo;
    }

    public String getExceptionType() {
        return innerExceptionType;
    }

    public void log() {
        if (summaryInfo != null) {
            AdminClientLogger.error("Summary: " + summaryInfo);
        }
        if (additionalInfo != null) {
            AdminClientLogger.error("Additional:   " + additionalInfo);
        }
        AdminClientLogger.error(this);
        this.printStackTrace();
    }

}
