/* Stand-in for the platform's password string helper (see README). Its own reversible encoding:
 * "{b64}" followed by the Base64 of the password's UTF-8 bytes; text without that prefix is taken
 * as a plain password. */
package com.ralnoro.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SasPasswordString {

	public static final String PREFIX = "{b64}";

	public static String encode(String password) {
		return PREFIX + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String text) throws SasPasswordEncodingException {
		if (text == null || !text.startsWith(PREFIX))
			return text;
		try {
			return new String(Base64.getDecoder().decode(text.substring(PREFIX.length())), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new SasPasswordEncodingException("The password is not validly encoded");
		}
	}
}
