/*
 * Two independent ways to guess whether a device shows an on-screen navigation bar. hasNavBar
 * compares the display's real full size with the size available to apps.
 * checkDeviceHasNavigationBar reads the framework's config_showNavigationBar flag and lets the
 * qemu.hw.mainkeys system property override it.
 */
package com.gz.goodneighbor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public class NavBarUtils {

	public static boolean hasNavBar(Activity activity) {
		Display d = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics realDisplayMetrics = new DisplayMetrics();
		d.getMetrics(realDisplayMetrics);
		// show navigator
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		// hide navigator
		DisplayMetrics realDisplayMetrics1 = new DisplayMetrics();
		// getRealMetrics is public from API 17. Older versions reach it by reflection, and if that
		// fails the metrics are reset to defaults.
		if (Build.VERSION.SDK_INT >= 17) {
			d.getRealMetrics(realDisplayMetrics1);
		} else {
			try {
				Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(d, realDisplayMetrics1);
			} catch (Exception e) {
				// reflection exception
				realDisplayMetrics1.setToDefaults();
			}
		}
		// For example, a real height of 1920 against a usable 1794 leaves 126 px taken by system
		// bars, so the result is true.
		int realHeight = realDisplayMetrics1.heightPixels;
		int realWidth = realDisplayMetrics1.widthPixels;

		int displayHeight = metrics.heightPixels;
		int displayWidth = metrics.widthPixels;

		// True when the real size exceeds the usable size in either height or width.
		return realHeight - displayHeight > 0 || realWidth - displayWidth > 0;
	}


	public static boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		// getIdentifier returns 0 when the resource is missing, which leaves the result false.
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			// "1" forces false and "0" forces true; any other value, or a reflection failure,
			// keeps the resource result.
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
		}
		return hasNavigationBar;
	}

}
