package com.ralnoro.adminClient.services.ESRIMap.util;

import com.ralnoro.adminClient.services.AdminClientLogger;

/**
 * Carries a summary text together with the message, type and stack trace of the deepest cause.
 */
public class MTException extends Exception
{
 
	private static final long serialVersionUID = 1L;
	private String summaryInfo = null;
	private String innerExceptionType = null;
	private String additionalInfo = null;

	/**
	 * Has no message and no cause. getExceptionType returns null, and the stack trace is the one
	 * where this exception was created.
	 */
	public MTException(String summary)
	{
		super();
		summaryInfo = summary;
	}

	/**
	 * The inner exception is not set as the cause. Its deepest cause supplies this message and
	 * replaces this stack trace, so the log points to where the first failure was thrown.
	 */
	public MTException (String summary, Exception inner)
	{
		super(getInnerMessage(inner));
		
		init(summary, getInnerExceptionType(inner), getInnerStackTrace(inner));
	}

	/**
	 *  Initialize information
	 * @param summary Top level summary of problem
	 * @param innerType type of exception that caused this one (or null)
	 * @param stackTrace initial call stack or null
	 */
	private void init ( String summary, String innerType, StackTraceElement[] stackTrace )
	{
		summaryInfo = summary;
		innerExceptionType = innerType;
		// setStackTrace rejects null, so when there is no inner trace the trace created with this
		// exception is kept.
		if (stackTrace != null)
			setStackTrace( stackTrace );
	}

	/**
	 * Retrieve the message of the deepest cause.
	 * @param ex the outer most exception
	 * @return message string
	 */
	public static String getInnerMessage( Exception ex )
	{
		String exMsg = null;
		if (ex != null )
		{
			Throwable inner = ex;
			// Walks to the end of the cause chain. With no cause, ex itself is used.
			while (inner.getCause() != null )
				inner = inner.getCause();  // get the deepest cause

			exMsg = inner.getMessage();
		}
		return exMsg;
	}//end getInnerMessage()

	/**
	 * Retrieve the exception type of the deepest cause.
	 * @param ex the outer most exception
	 * @return type of original exception 
	 */
	public static String getInnerExceptionType( Exception ex )
	{
		String exType = null;
		if (ex != null )
		{
			Throwable inner = ex;
			while (inner.getCause() != null )
				inner = inner.getCause();  // get the deepest cause

			exType = inner.getClass().getName(); 
		}
		return exType;
	}//end getInnerExceptionType()

	/**
	 * Retrieve the stack trace of the deepest cause.
	 * @param ex outer most exception
	 * @return stack trace
	 */
	private static StackTraceElement[] getInnerStackTrace( Exception ex )
	{
		StackTraceElement[] stack= null;
		if (ex != null )
		{
			Throwable inner = ex;
			while (inner.getCause() != null )
				inner = inner.getCause();  // get the deepest cause

			stack = inner.getStackTrace(); 
		}
		return stack;
	}//end getInnerStackTrace()

	public String getAdditionalInfo() { return additionalInfo; }
	public void setAdditionalInfo(String additionalInfo) { this.additionalInfo = additionalInfo; }

	public String getSummary() { return summaryInfo;}

	public String getExceptionType() { return innerExceptionType;}

	/**
	 * Summary and additional info are logged only when set. The exception itself is always logged
	 * last.
	 */
	public void log()                           // Log this to the admin client logger
	{
		if ( summaryInfo != null)
			AdminClientLogger.error("Summary: " + summaryInfo);
		if ( additionalInfo != null)
			AdminClientLogger.error("Additional:   " + additionalInfo);

		AdminClientLogger.error(this);
	}

}
