/*
 * Converts server-side exceptions into Flex MessageException faults the client can read. A
 * missing-credentials error, whether thrown directly or as the immediate cause, becomes a fault
 * carrying its domain and username prompt in extended data. ServiceException keeps its root
 * message, and anything else carries its full stack trace in the message.
 */
package com.ralnoro.adminClient.services;

import com.ralnoro.services.ServiceException;

import flex.messaging.MessageException;

import java.util.HashMap;
import java.util.Map;

import org.springframework.flex.core.ExceptionTranslator;
import org.springframework.util.ClassUtils;

/**
 * Translates any non-<code>MessageException</code> to a MessageException so that
 * it can be handled on the client. For general exceptions the stacktrace is
 * translated to a printable format and set as the exception message so that it
 * can be displayed if needed for debugging
 */
public class JavaExceptionTranslator implements ExceptionTranslator {
	public boolean handles(Class<?> clazz) {
		// True for every class that is not MessageException or a subclass, so existing faults pass
		// through untranslated.
		return !ClassUtils.isAssignable(MessageException.class,clazz);
	}

	/**
	 * Specific handling for a missing credentials issue.  Adds a custom error detail to the fault
	 * @param e
	 * @return
	 */
	private MessageException translateMissingCredentials(MissingCredentialsException e) {
		MessageException ex = new MessageException();
		ex.setCode("ERROR");
		ex.setRootCause(e);
		ex.setDetails(e.getMessage());
		Map<String,String> extendedData = new HashMap<String,String>();
		extendedData.put("authDomain",e.getAuthDomain());
		extendedData.put("usernamePrompt",e.getUsernamePrompt());
		// Only authDomain and usernamePrompt are sent; the password prompt is not part of the
		// extended data.
		ex.setExtendedData(extendedData);
		return ex;
	}

	public MessageException translate(Throwable t) {
		MessageException ex = null;
		if(t instanceof MissingCredentialsException) {
			ex = translateMissingCredentials((MissingCredentialsException)t);
		} else if (t.getCause() instanceof MissingCredentialsException) {
			ex = translateMissingCredentials((MissingCredentialsException)t.getCause());			
		} else if (t instanceof ServiceException){
			ex = new MessageException();
			ex.setCode("ERROR");
			ex.setMessage(t.getLocalizedMessage());
			ex.setRootCause(t);
			ServiceException se = (ServiceException)t;
			// The root exception's message replaces the localized message set above, and when it
			// is null the ServiceException's own message is used.
			String error = se.getRootException().getMessage();
			if(error!=null) {
				ex.setMessage(error);
			} else {				
				ex.setMessage(se.getMessage());
			}
		} else {
			ex = new MessageException(t);
			StackTraceElement[] traceElements = t.getStackTrace();
			String message = ex.getMessage();
			// Each stack frame is appended on its own line after the wrapped exception's message,
			// so the client can print the whole trace from one string.
			for(int i=0;i<traceElements.length;i++) {
				message +="\n" + traceElements[i];				
			}
			ex.setMessage(message);
		} 

		return ex;
	}

}
