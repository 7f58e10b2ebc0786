package com.ralnoro.dp.sasui.common.exception;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * MissingCredentialsExceptionHandler handles exceptions of the type MissingCredentialsException.
 * <code>public MissingCredentialsExceptionHandler() {
 * 	try {
 * 		// service call
 *  } 
 *  catch (Exception e) { 
 *  	MissingCredentialsExceptionHandler ceh = new MissingCredentialsExceptionHandler();
 *  	ceh.handleException(e); 
 *  }
 *  }
 * </code>
 * This can be added to any service layer method that may throw MissingCredentialsException. Rethrows ServiceResponseException.
 * If the service call throws an exception of another type, handleException will throw an IllegalStateException. This allows us to define
 * a catch block for one exception only within the try block. For example,
 * <code>
 * 	try {
 * 		// service call
 * 	} catch(MissingCredentialsException mce) {
 * 		// logic to handle the exception		
 * 	} catch(Exception e) {
 * 		MissingCredentialsExceptionHandler ceh = new MissingCredentialsExceptionHandler();
 * 		ceh.handleException(e);
 * 	}
 * </code>
 *
 */
public class MissingCredentialsExceptionHandler {

	/**
	 * returns nothing and throws IllegalStateException if the exception is not of the type MissingCredentialsException.
	 * Rethrows a ServiceResponseException otherwise.
	 *
	 * @param missingCredentialsException
	 */
	public void handleException(Exception missingCredentialsException) throws IllegalStateException {
		// The check uses a class-name substring, so any class whose name contains it qualifies and
		// no compile-time type is needed. Other types get an IllegalStateException with no
		// message, and a null argument fails with NullPointerException.
		if (!missingCredentialsException.getClass().getName().contains("MissingCredentialsException")) {
			throw new IllegalStateException();
		}
		String authDomain = null;
		String userNamePrompt = null;
		try {
			// getMethod finds only public methods. A non-String return fails the cast, and a
			// getter that throws is reported with the same missing-methods message.
			Method method = missingCredentialsException.getClass().getMethod("getAuthDomain");
			authDomain = (String)method.invoke(missingCredentialsException);
			method = missingCredentialsException.getClass().getMethod("getUsernamePrompt");
			userNamePrompt = (String)method.invoke(missingCredentialsException);
		} catch(Exception e) {
			String message = String.format("Class: %s does not contain the expected getAuthDomain and/or getUsernamePrompt methods", missingCredentialsException.getClass().getName());
			throw new IllegalStateException(message);
		}
		List<String> details = new ArrayList<String>();
		details.add("cause: " + missingCredentialsException.toString());
		details.add("authDomain: " + authDomain);
		details.add("usernamePrompt: " + userNamePrompt);
		// This always throws and never returns normally. 418 is the app error code, while the HTTP
		// status stays the builder's CONFLICT default.
		throw new ServiceResponseException.Builder(this.getClass().getName()).cause(missingCredentialsException).errorCode(418).details(details).message(missingCredentialsException.getMessage()).build();
	}
}
