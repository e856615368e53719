package com.gz.goodneighbor.utils

import android.util.Log

/**
 * Logging under one tag for the new screens.
 */
object LogUtils {
    private const val TAG = "LogUtils"

    fun d(msg: Any?) {
        Log.d(TAG, msg.toString())
    }

    /**
     * @param showThread adds the current thread's name
     * @param showCaller adds the calling class, method and line
     */
    fun d(msg: Any?, showThread: Boolean, showCaller: Boolean = false) {
        val sb = StringBuilder()
        if (showThread) sb.append("[").append(Thread.currentThread().name).append("] ")
        if (showCaller) {
            val caller = Throwable().stackTrace.getOrNull(1)
            if (caller != null) sb.append(caller.className).append('.').append(caller.methodName)
                    .append('(').append(caller.fileName).append(':').append(caller.lineNumber).append(") ")
        }
        sb.append(msg.toString())
        Log.d(TAG, sb.toString())
    }

    fun i(msg: Any?) {
        Log.i(TAG, msg.toString())
    }

    fun e(msg: Any?) {
        Log.e(TAG, msg.toString())
    }
}
