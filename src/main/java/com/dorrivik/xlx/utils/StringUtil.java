/*
 * Only null or zero length counts as empty; a string of only spaces does not.
 */
package com.dorrivik.xlx.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNoEmpty(String s) {
        return !isEmpty(s);
    }
}
