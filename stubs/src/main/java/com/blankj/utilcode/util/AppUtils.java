// Stand-in for blankj utilcode 1.x (served only for AndroidX): facts about installed apps from the
// PackageManager.
package com.blankj.utilcode.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class AppUtils {

    private AppUtils() {
    }

    public static int getAppVersionCode() {
        PackageInfo pi = packageInfo(Utils.getApp().getPackageName());
        return pi == null ? -1 : pi.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo pi = packageInfo(Utils.getApp().getPackageName());
        return pi == null ? "" : pi.versionName;
    }

    public static Drawable getAppIcon(String packageName) {
        PackageInfo pi = packageInfo(packageName);
        return pi == null ? null : pi.applicationInfo.loadIcon(Utils.getApp().getPackageManager());
    }

    public static String getAppName(String packageName) {
        PackageInfo pi = packageInfo(packageName);
        if (pi == null) return "";
        return pi.applicationInfo.loadLabel(Utils.getApp().getPackageManager()).toString();
    }

    private static PackageInfo packageInfo(String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) return null;
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
