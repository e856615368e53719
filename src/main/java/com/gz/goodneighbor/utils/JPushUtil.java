package com.gz.goodneighbor.utils;

/**
 * Checks on push message fields.
 */
public class JPushUtil {

    /**
     * True for null, "" or blank text.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
