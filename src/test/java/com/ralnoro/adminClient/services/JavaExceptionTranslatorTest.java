/*
 * Checks how JavaExceptionTranslator turns a thrown exception into a MessageException with code
 * "ERROR". A MissingCredentialsException is found even inside a RuntimeException, and its auth
 * domain and prompts go into the extended data. A ServiceException reports its innermost cause's
 * message, and any other exception reports a message that includes its stack trace.
 */
package com.ralnoro.adminClient.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.ServiceException;

import flex.messaging.MessageException;

import org.junit.jupiter.api.Test;

class JavaExceptionTranslatorTest {

	/**
	 * JUnit Jupiter makes a new test instance for each test method by default, so each test gets
	 * its own translator.
	 */
	private final JavaExceptionTranslator translator = new JavaExceptionTranslator();

	@Test
	void missingCredentialsGiveTheDomainAndPromptAlsoWhenWrapped() {
		MissingCredentialsException e = new MissingCredentialsException("credentials needed", "User name:", "Password:");
		e.setAuthDomain("DefaultAuth");
		// The credentials exception is passed only as a cause, so these assertions hold only if
		// the translator looks past the outer exception.
		MessageException m = translator.translate(new RuntimeException(e));
		assertEquals("ERROR", m.getCode());
		assertEquals("credentials needed", m.getDetails());
		assertEquals("DefaultAuth", m.getExtendedData().get("authDomain"));
		assertEquals("User name:", m.getExtendedData().get("usernamePrompt"));
	}

	@Test
	void serviceExceptionsGiveTheRootMessageAndOthersTheStackTrace() {
		// The expected message is the innermost cause's "root cause", not the ServiceException's
		// own "outer".
		MessageException m = translator.translate(new ServiceException("outer", new IllegalStateException("root cause")));
		assertEquals("ERROR", m.getCode());
		assertEquals("root cause", m.getMessage());

		m = translator.translate(new IllegalStateException("plain"));
		// A newline followed by this class's name only appears in a stack frame line, so the check
		// shows that the trace is part of the message.
		assertTrue(m.getMessage().contains("\n" + JavaExceptionTranslatorTest.class.getName()), m.getMessage());
		// MessageException itself is not among the types this translator reports that it handles.
		assertFalse(translator.handles(MessageException.class));
	}
}
