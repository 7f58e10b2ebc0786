/*
 * String helpers for the platform line separator (\n when the property is unset) and one-sided
 * trims that remove characters at or below a space, as String.trim does.
 */
package com.ralnoro.adminClient.services.resultset.common;

public class MTUtility {

    public static String getLineSeparator() {
        return System.getProperty("line.separator", "\n");
    }

    public static String trimLeft(String string) {
        int len = string.length();
        int st = 0;
        int off = 0;
        char[] val = string.toCharArray();

        // For "  ab", st reaches 2 and "ab" is returned; a string with no leading blanks comes
        // back as the same object.
        while ((st < len) && (val[off + st] <= ' ')) {
            st++;
        }
        return (st > 0) ? string.substring(st, len) : string;
    }

    public static String trimRight(String string) {
        int len = string.length();
        int st = 0;
        int off = 0;
        char[] val = string.toCharArray();

        while ((st < len) && (val[off + len - 1] <= ' ')) {
            len--;
        }
        return ((st <= 0) && (len >= string.length())) ? string : string
                .substring(st, len);
    }
}
