// Stand-in for blankj utilcode 1.x (served only for AndroidX): the application context, found through
// ActivityThread when nobody handed it over.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application sApp;

    private Utils() {
    }

    public static Application getApp() {
        if (sApp == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                sApp = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new NullPointerException("u should init first");
            }
        }
        return sApp;
    }
}
