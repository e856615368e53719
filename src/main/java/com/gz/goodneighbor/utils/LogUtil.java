/*
 * Each method passes msg through String.valueOf, so a null message is logged as the text "null".
 */
package com.gz.goodneighbor.utils;

import android.util.Log;

/**
 * Tagged logging for the old screens.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
