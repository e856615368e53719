/*
 * Installs itself as the process-wide default uncaught-exception handler, keeping the previous
 * handler to forward crashes to. Every uncaught exception is logged first. A TimeoutException
 * thrown on the FinalizerWatchdogDaemon thread is then dropped instead of forwarded, so it does
 * not end the process through the previous handler. init has to run before any exception arrives,
 * because uncaughtException forwards to the handler it saves.
 */
package com.gz.goodneighbor.utils;

import android.util.Log;

import com.gz.goodneighbor.MyApplication;

import java.util.concurrent.TimeoutException;

/**
 * 异常捕获
 */

public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {
    private static CrashHandlerUtil instance;
    private static Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private MyApplication myApplication;

    private CrashHandlerUtil() {
    }


    public static CrashHandlerUtil getInstance() {
        if (instance == null) {
            instance = new CrashHandlerUtil();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(MyApplication application) {
        myApplication = application;
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        Log.e("catch", "name:" + t.getName());
        ex.printStackTrace();
        boolean isEliClockException = t.getName().equals("FinalizerWatchdogDaemon") && ex instanceof TimeoutException;
        if (!isEliClockException) {

            mDefaultCrashHandler.uncaughtException(t, ex);
        }
    }

}
