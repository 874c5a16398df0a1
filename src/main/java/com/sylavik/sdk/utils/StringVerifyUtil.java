/*
 * True only for a non-null string with at least one character; a string of only whitespace counts
 * as not empty.
 */
package com.sylavik.sdk.utils;

public class StringVerifyUtil {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
